// Stand-in for the chart library's bar entry: one bar.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
  public BarEntry(float x, float y) {
    super(x, y);
  }
}
