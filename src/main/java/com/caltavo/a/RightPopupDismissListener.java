/*
 * When the right popup closes, it restarts the idle countdown that a tap skipped; nothing happens
 * if hide has already dropped the button.
 */
package com.caltavo.a;

import android.content.DialogInterface;

class RightPopupDismissListener implements DialogInterface.OnDismissListener {
    final FloatManager manager;

    RightPopupDismissListener(FloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (null != manager.floatView) {
            manager.floatView.startIdleTimer();
        }
    }
}
