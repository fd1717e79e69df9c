// Stand-in for the chart library's bar data set: it keeps its entries and label; its drawing
// settings are taken and not used, as nothing is drawn.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {
  public final List<BarEntry> entries;
  public final String label;

  public BarDataSet(List<BarEntry> entries, String label) {
    this.entries = entries;
    this.label = label;
  }

  public void setValueTextColor(int color) {
  }

  public void setDrawValues(boolean enabled) {
  }

  public void setColor(int color) {
  }

  public void setHighLightColor(int color) {
  }
}
