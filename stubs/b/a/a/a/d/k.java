// Stand-in for the chart library's data entry, under its shrunk name: an x and a y value.
package b.a.a.a.d;

public class k {
  public final float x, y;

  public k(float x, float y) {
    this.x = x;
    this.y = y;
  }
}
