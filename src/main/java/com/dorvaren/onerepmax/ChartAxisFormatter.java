/*
 * Labels chart x-axis positions with a month-day date by truncating the value to an index into the
 * owner's records. Example: 2.7 reads records[2]; an index at or past the end shows "??".
 */
package com.dorvaren.onerepmax;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

class ChartAxisFormatter implements IAxisValueFormatter {
  final RepGraphController owner;
  final XAxis axis;
  ChartAxisFormatter(RepGraphController owner, XAxis axis) {
    this.owner = owner;
    this.axis = axis;
  }

  @Override
  public String getFormattedValue(float value, AxisBase axis) {
    int dataIndex = (int)value;
    if(dataIndex >= owner.records.size()) return "??";
    return owner.records.get(dataIndex).date.formatMonthDay();
  }
}
