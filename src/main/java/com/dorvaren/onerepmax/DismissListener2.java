package com.dorvaren.onerepmax;

import android.content.DialogInterface;

class DismissListener2 implements DialogInterface.OnClickListener
{
    final CalculatorScreen host;
    
    DismissListener2(CalculatorScreen host)
    {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Only closes the dialog; this takes no other action.
        dialog.dismiss();
    }
}
