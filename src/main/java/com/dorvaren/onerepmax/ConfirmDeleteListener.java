/*
 * Delete button of the lift delete dialog: removes the lift ActPrefs selected before showing it,
 * rebuilds the table rows to match, and confirms with a toast.
 */
package com.dorvaren.onerepmax;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
  final ActPrefs prefs;

  ConfirmDeleteListener(ActPrefs prefs) {
    this.prefs = prefs;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    LiftStore.removeSelectedLift();
    prefs.refreshLiftRows();
    prefs.ui.showToast("Lift Deleted");
    dialog.dismiss();
  }
}
