package com.dorvaren.onerepmax;

class ChartAxisFormatter implements b.a.a.a.e.c {
  final RepGraphController owner;
  final b.a.a.a.c.i axis;
  ChartAxisFormatter(RepGraphController owner, b.a.a.a.c.i axis) {
    this.owner = owner;
    this.axis = axis;
  }

  @Override
  public String a(float value, b.a.a.a.c.a_2 axis) {
    int dataIndex = (int)value;
    if(dataIndex >= owner.records.size()) return "??";
    return owner.records.get(dataIndex).date.formatMonthDay();
  }
}
