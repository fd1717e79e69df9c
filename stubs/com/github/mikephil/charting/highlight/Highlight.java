// Stand-in for the chart library's highlight: what a selection hands to its listener.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
