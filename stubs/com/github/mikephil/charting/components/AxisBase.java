// Stand-in for the chart library's axis base: the type that an axis value formatter is handed.
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {
}
