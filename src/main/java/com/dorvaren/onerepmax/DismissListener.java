/*
 * Dialog button handler that only dismisses the dialog; the stored activity is not touched.
 */
package com.dorvaren.onerepmax;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
  final ActMain main;

  DismissListener(ActMain main) {
    this.main = main;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    dialog.dismiss();
  }
}
