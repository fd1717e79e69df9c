/*
 * Cancel button of the lift delete dialog: shows a toast and closes the dialog, leaving the
 * selected lift in place.
 */
package com.dorvaren.onerepmax;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
  final ActPrefs prefs;

  CancelDeleteListener(ActPrefs prefs) {
    this.prefs = prefs;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    prefs.ui.showToast("Delete Canceled.");
    dialog.cancel();
    dialog.dismiss();
  }
}
