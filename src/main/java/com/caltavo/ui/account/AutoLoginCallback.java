/*
 * Receives the auto-login result for AutoLoginDialog: a result is handed to AutoLoginRunnable 1500
 * ms later, while a failure reports the message, closes the dialog and falls back to LoginDialog.
 */
package com.caltavo.ui.account;

import android.os.Handler;

import com.caltavo.request.LoginListener;

class AutoLoginCallback implements LoginListener {

    final AutoLoginDialog dialog;

    AutoLoginCallback(AutoLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(
            boolean isSuccess, String page, String id, String username, String token) {

        // During this delay ChangeUserClickListener can still set userChangeRequested, which
        // AutoLoginRunnable checks before acting.
        new Handler().postDelayed(
                new AutoLoginRunnable(this, isSuccess, page, id, username, token), 1500L);
    }

    @Override
    public void onFailure(String msg) {

        if (dialog.callback != null) dialog.callback.failed(msg);
        dialog.dismiss();
        new LoginDialog(dialog.activity, dialog.callback).show();
    }
}
