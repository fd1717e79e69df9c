// Stand-in for the support library's button base class under its shrunk name: the platform's
// Button does the work.
package android.support.v7.widget;

import android.content.Context;
import android.widget.Button;

public class k extends Button {
  public k(Context context) {
    super(context);
  }
}
