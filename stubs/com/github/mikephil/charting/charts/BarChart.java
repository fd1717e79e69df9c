// Stand-in for the chart library's bar chart (a renderer, not rebuilt here): a plain View that
// keeps the data, description and axes it is given; it draws only its background.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class BarChart extends View {
  public BarData data;
  private final ComponentBase legend = new ComponentBase();
  private final Description description = new Description();
  private final XAxis xAxis = new XAxis();
  private final AxisBase axisLeft = new AxisBase(), axisRight = new AxisBase();

  public BarChart(Context context) {
    super(context);
  }

  public ComponentBase getLegend() {
    return legend;
  }

  public Description getDescription() {
    return description;
  }

  public XAxis getXAxis() {
    return xAxis;
  }

  public AxisBase getAxisLeft() {
    return axisLeft;
  }

  public AxisBase getAxisRight() {
    return axisRight;
  }

  public void clear() {
    data = null;
  }

  public void setData(BarData data) {
    this.data = data;
  }

  /** A touch setting; the stand-in takes no touches. */
  public void setPinchZoom(boolean enabled) {
  }

  /** A touch setting; the stand-in takes no touches. */
  public void setDragEnabled(boolean enabled) {
  }

  /** The stand-in selects no bars, so the listener is never called. */
  public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
  }
}
