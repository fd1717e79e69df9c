// Stand-in for the chart library's bar entry, under its shrunk name: one bar.
package b.a.a.a.d;

public class c extends k {
  public c(float x, float y) {
    super(x, y);
  }
}
