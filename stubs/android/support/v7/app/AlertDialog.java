// Stand-in for the support library's AlertDialog, under the shrunk Builder names that ActPrefs
// calls: each call hands on to the platform's AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

  public static class Builder {
    private final android.app.AlertDialog.Builder builder;

    public Builder(Context context) {
      builder = new android.app.AlertDialog.Builder(context);
    }

    /** The message. */
    public Builder a(CharSequence message) {
      builder.setMessage(message);
      return this;
    }

    /** Whether back or a tap outside cancels the dialog. */
    public Builder a(boolean cancelable) {
      builder.setCancelable(cancelable);
      return this;
    }

    /** The positive button. */
    public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
      builder.setPositiveButton(text, listener);
      return this;
    }

    /** The negative button. */
    public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
      builder.setNegativeButton(text, listener);
      return this;
    }

    /** Creates the dialog. */
    public android.app.AlertDialog a() {
      return builder.create();
    }
  }
}
