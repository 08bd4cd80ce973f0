/*
 * Register button on LoginDialog: replaces it with FastRegisterDialog, passing on the same
 * activity and login callback.
 */
package com.caltavo.ui.account;

import android.view.View;

class FastRegisterClickListener implements View.OnClickListener {

    final LoginDialog dialog;

    FastRegisterClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        new FastRegisterDialog(dialog.activity, dialog.callback).show();
    }
}
