// Stand-in for the chart library's bar chart (a renderer, not rebuilt here): a plain View that
// keeps the data, description and axes it is given; it draws only its background.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.view.View;

public class BarChart extends View {
  public b.a.a.a.d.a_2 data;
  private final b.a.a.a.c.b_2 legend = new b.a.a.a.c.b_2();
  private final b.a.a.a.c.c description = new b.a.a.a.c.c();
  private final b.a.a.a.c.i xAxis = new b.a.a.a.c.i();
  private final b.a.a.a.c.a_2 axisLeft = new b.a.a.a.c.a_2(), axisRight = new b.a.a.a.c.a_2();

  public BarChart(Context context) {
    super(context);
  }

  public b.a.a.a.c.b_2 getLegend() {
    return legend;
  }

  public b.a.a.a.c.c getDescription() {
    return description;
  }

  public b.a.a.a.c.i getXAxis() {
    return xAxis;
  }

  public b.a.a.a.c.a_2 getAxisLeft() {
    return axisLeft;
  }

  public b.a.a.a.c.a_2 getAxisRight() {
    return axisRight;
  }

  /** Clears the data. */
  public void e() {
    data = null;
  }

  public void setData(b.a.a.a.d.a_2 data) {
    this.data = data;
  }

  /** A touch setting; the stand-in takes no touches. */
  public void setPinchZoom(boolean enabled) {
  }

  /** A touch setting; the stand-in takes no touches. */
  public void setDragEnabled(boolean enabled) {
  }

  /** The stand-in selects no bars, so the listener is never called. */
  public void setOnChartValueSelectedListener(b.a.a.a.h.d listener) {
  }
}
