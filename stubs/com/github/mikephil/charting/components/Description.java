// Stand-in for the chart library's chart description: it keeps its text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
  public String text = "";

  public void setText(String text) {
    this.text = text;
  }
}
