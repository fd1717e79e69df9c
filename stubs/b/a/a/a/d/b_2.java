// Stand-in for the chart library's bar data set, under its shrunk name: it keeps its entries and
// label; its drawing settings are taken and not used, as nothing is drawn.
package b.a.a.a.d;

import java.util.List;

public class b_2 {
  public final List<c> entries;
  public final String label;

  public b_2(List<c> entries, String label) {
    this.entries = entries;
    this.label = label;
  }

  /** A drawing setting. */
  public void g(int color) {
  }

  /** A drawing setting. */
  public void a(boolean flag) {
  }

  /** A drawing setting. */
  public void e(int color) {
  }

  /** A drawing setting. */
  public void f(int color) {
  }
}
