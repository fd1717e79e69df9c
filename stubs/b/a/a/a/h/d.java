// Stand-in for the chart library's value selection listener, under its shrunk name.
package b.a.a.a.h;

public interface d {
  /** A value was selected. */
  void a(b.a.a.a.d.k entry, b.a.a.a.f.c highlight);

  /** Nothing is selected. */
  void a();
}
