// Stand-in for the chart library's data entry: an x and a y value.
package com.github.mikephil.charting.data;

public class Entry {
  public final float x, y;

  public Entry(float x, float y) {
    this.x = x;
    this.y = y;
  }
}
