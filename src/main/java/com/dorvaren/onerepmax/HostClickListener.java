package com.dorvaren.onerepmax;

import android.view.View;

// Forwards clicks to the keypad by the id of the clicked view.
class HostClickListener implements View.OnClickListener {
    final RepKeypad host;
    HostClickListener(RepKeypad host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The keypad tells keys apart by view id, so every key needs a distinct id.
        host.handleKey(v.getId());
    }
}
