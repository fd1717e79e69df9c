package com.dorvaren.onerepmax;

//Interface for dispatching values to a listener.
interface ValuesListener {
	/**
	 * Called with a flag and an array of computed values.
	 */
	void onValuesChanged(boolean applied, float[] result);
}
