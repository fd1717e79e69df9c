/*
 * On a dialog button press, deletes the entry's current record, shows a toast, makes the host
 * screen reload its records, then closes the dialog.
 */
package com.dorvaren.onerepmax;

import android.content.DialogInterface;

class ConfirmRecordDeleteListener implements DialogInterface.OnClickListener
{
    final CalculatorScreen host;
    final LiftEntry entry;

    ConfirmRecordDeleteListener(CalculatorScreen host, LiftEntry entry)
    {
        this.host = host;
        this.entry = entry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        entry.removeCurrent();
        host.viewFactory.showToast("Record Deleted");
        host.reloadRecords();
        dialog.dismiss();
    }
}
