// Stand-in for the chart library's axis value formatter, under its shrunk name: it turns an axis
// value into its label.
package b.a.a.a.e;

public interface c {
  String a(float value, b.a.a.a.c.a_2 axis);
}
