// Stand-in for the support library's button: the platform's Button does the work.
package android.support.v7.widget;

import android.content.Context;
import android.widget.Button;

public class AppCompatButton extends Button {
  public AppCompatButton(Context context) {
    super(context);
  }
}
