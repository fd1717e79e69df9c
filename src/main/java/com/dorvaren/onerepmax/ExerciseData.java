/*
 * Holds the per-entry arrays of names, fractional flags, digit limits and values that a keypad
 * edits, with values sized to match the names array.
 */
package com.dorvaren.onerepmax;

final class ExerciseData
{
    String label;
    String[] names;
    int[] maxDigits;
    boolean[] fractional;
    float[] values;
    final boolean showTitle;

    ExerciseData(String[] names, boolean[] fractional, int[] maxDigits,
            boolean showTitle)
    {
        this.names = names;
        this.fractional = fractional;
        this.maxDigits = maxDigits;
        values = new float[names.length];
        this.showTitle = showTitle;
    }
}
