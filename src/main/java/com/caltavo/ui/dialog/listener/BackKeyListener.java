/*
 * Dialog key handler: when the back key is released it opens ExitDialog with the given exit
 * callback and consumes the event; other keys and the key-down pass through.
 */
package com.caltavo.ui.dialog.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.caltavo.api.ExitCallBack;
import com.caltavo.ui.payment.ExitDialog;

public class BackKeyListener implements DialogInterface.OnKeyListener {

    private Activity activity;
    private ExitCallBack exitCallback;

    public BackKeyListener(Activity activity, ExitCallBack callback) {
        this.activity = activity;
        this.exitCallback = callback;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release is handled, so one press opens one ExitDialog.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_UP) {
            new ExitDialog(activity, exitCallback).show();
            return true;
        }
        return false;
    }
}
