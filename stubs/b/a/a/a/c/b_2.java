// Stand-in for the chart library's base of a chart part (legend, description, axis), under its
// shrunk name: it keeps whether the part is shown and its text colour.
package b.a.a.a.c;

public class b_2 {
  public boolean enabled = true;
  public int textColor;

  /** Shows or hides the part. */
  public void a(boolean enabled) {
    this.enabled = enabled;
  }

  /** The text colour. */
  public void a(int color) {
    textColor = color;
  }
}
