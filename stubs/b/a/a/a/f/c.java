// Stand-in for the chart library's highlight, under its shrunk name: what a selection hands to
// its listener.
package b.a.a.a.f;

public class c {
}
