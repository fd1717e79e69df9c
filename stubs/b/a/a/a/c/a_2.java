// Stand-in for the chart library's axis base, under its shrunk name: the type that an axis value
// formatter is handed.
package b.a.a.a.c;

public class a_2 extends b_2 {
}
