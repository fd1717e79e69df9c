// Stand-in for the chart library's bar data, under its shrunk name: it keeps its data set.
package b.a.a.a.d;

public class a_2 {
  public final b_2 dataSet;

  public a_2(b_2 dataSet) {
    this.dataSet = dataSet;
  }
}
