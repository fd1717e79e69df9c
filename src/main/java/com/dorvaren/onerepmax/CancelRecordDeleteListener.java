/*
 * Handles a dialog button press by only dismissing the dialog, so no record is changed.
 */
package com.dorvaren.onerepmax;

import android.content.DialogInterface;

class CancelRecordDeleteListener implements DialogInterface.OnClickListener
{
    final CalculatorScreen host;
    
    CancelRecordDeleteListener(CalculatorScreen host)
    {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
