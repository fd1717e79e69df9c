// Stand-in for the chart library's chart description, under its shrunk name: it keeps its text.
package b.a.a.a.c;

public class c extends b_2 {
  public String text = "";

  public void a(String text) {
    this.text = text;
  }
}
