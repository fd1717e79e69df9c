package com.dorvaren.onerepmax;

import java.util.HashMap;

//Class used for storing information specific to individual formulas.
class Formula implements Comparable<Formula>{
	final String label;
	
	//int used for switch statements.  Ordering is arbitrary as long as it's consistent.
	final int ordinal;
	
	//Keep track of the next available ordinal
	private static int nextOrdinal = 0;
	
	//Estimated weights from 100% down to 50% of the 1RM, in 5% steps
	final int[] percentages = new int[11];
	
	//Used for checking which formulas are selected
	boolean selected;
	
	//Instantiate w/ label and ordinal.  Selected defaults to true!
	Formula(String label) {
		this.label = label;
		selected = true;
		// The ordinal comes from a static counter, so construction order decides which estimate
		// case each formula uses. Call resetOrdinal before building a fresh set, or the new
		// ordinals run past 6.
		ordinal = nextOrdinal++;
	}
	
	//Convenience method for resetting ordinals
	static final void resetOrdinal() {
		nextOrdinal = 0;
	}
	
	//Calculates a 1 rep max using the specified formula
	final int estimate(int reps, int weight, boolean displayAll) {
		float ret = 0;
		// An ordinal outside 0 to 6 matches no case, so ret stays 0 and every estimate is 0.
		switch(ordinal) {
			//0 = (36/(37-x))*y
			case 0:
				ret = (float)(((double)weight) * (36.0d / (37 - ((double)reps))));
			break;
			//1 = (x*y)/30 + y
			case 1:
				ret = (float)((((double)(reps * weight)) / 30.0d) + ((double)weight));
			break;
			//2 = (y * 100) / (((x*2.67123d)-101.3d)*-1)
			case 2:
				ret = (float)(((double)weight * 100) / (((((double)reps) * 2.67123d) - 101.3d) * -1));
			break;
			//3 = y * x^0.1
			case 3:
				ret = (float)(((double)weight) * Math.pow(reps, 0.1d));
			break;
			//4 = ((y*100)/(52.2+(41.9*2.718281828459045^(-0.055*x))))
			case 4:
				ret = (float)((((double)weight) * 100) / (52.2d + (41.9d * Math.exp(-0.055d * ((double)reps)))));
			break;
			//5 = O'Conner y*(1 + .025x)
			case 5:
				ret = (float)(((double)weight) * (1d + (.025d * (double)reps)));
			break;
			//6 = Wathen (100*y)/(48.8+(53.8*2.718282^(-0.075*x)))
			case 6:
				ret = (float)((100 * ((double)weight)) / (48.8d + (53.8d * Math.pow(Math.E, -.075d * ((double)reps)))));
			break;
		}
		//If we're displaying all percentages, store 100% down to 50% in 5% steps
		if(displayAll) {
			float counter = 1.0f;
			for(int i = 0; i < 11; i++) {
				percentages[i] = Math.round((ret * counter));
				// The counter runs 1.0, 0.95, down to 0.5 over eleven steps. For example, ret 200
				// stores 200, 190, down to 100.
				counter -= .05d;
			}
		}
		// The return value is truncated, but percentages[0] is rounded, so they can differ by one.
		// For example, 199.6 returns 199 but stores 200.
		return (int)ret;
	}
	
	//Counts the selected Formulas
	static final int countSelected(HashMap<Integer, Formula> formulas) {
		int n = 0;
		for(Formula formula : formulas.values()) {
			if(formula.selected) {
				n++;
			}
		}
		return n;
	}
	
	//Required by implementing comparable.  Sort low to high by estimated 1RM.
	@Override
	public int compareTo(Formula t) {
		// This only compares values stored by the last estimate call made with displayAll true.
		return percentages[0] - t.percentages[0];
	}
}
