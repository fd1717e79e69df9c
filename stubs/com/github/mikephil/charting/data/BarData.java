// Stand-in for the chart library's bar data: it keeps its data set.
package com.github.mikephil.charting.data;

public class BarData {
  public final BarDataSet dataSet;

  public BarData(BarDataSet dataSet) {
    this.dataSet = dataSet;
  }
}
