// Stand-in for the chart library's x axis: it keeps the value formatter that makes its labels;
// its drawing settings are taken and not used, as nothing is drawn.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class XAxis extends AxisBase {
  public IAxisValueFormatter formatter;

  public void setValueFormatter(IAxisValueFormatter formatter) {
    this.formatter = formatter;
  }

  public void setGranularity(float granularity) {
  }

  public void setDrawGridLines(boolean enabled) {
  }

  public void setDrawAxisLine(boolean enabled) {
  }

  public void setPosition(XAxisPosition position) {
  }

  public enum XAxisPosition {
    BOTTOM
  }
}
