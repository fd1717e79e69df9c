// Stand-in for the chart library's x axis, under its shrunk name: it keeps the value formatter
// that makes its labels; its drawing settings are taken and not used, as nothing is drawn.
package b.a.a.a.c;

public class i extends b.a.a.a.c.a_2 {
  public b.a.a.a.e.c formatter;

  public void a(b.a.a.a.e.c formatter) {
    this.formatter = formatter;
  }

  /** A drawing setting. */
  public void a(float granularity) {
  }

  /** A drawing setting. */
  public void b(boolean flag) {
  }

  /** A drawing setting. */
  public void c(boolean flag) {
  }

  /** Where the labels stand; a drawing setting. */
  public void a(a_2 position) {
  }

  public enum a_2 {
    BOTTOM
  }
}
