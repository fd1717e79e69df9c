// Stand-in for the chart library's base of a chart part (legend, description, axis): it keeps
// whether the part is shown and its text colour.
package com.github.mikephil.charting.components;

public class ComponentBase {
  public boolean enabled = true;
  public int textColor;

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setTextColor(int color) {
    textColor = color;
  }
}
