/*
 * Returns from phone registration to login: dismisses this dialog, then shows a new LoginDialog on
 * the same activity and login callback.
 */
package com.caltavo.ui.account;

import android.view.View;

class BackToGameClickListener implements View.OnClickListener {
    final PhoneRegisterDialog dialog;

    BackToGameClickListener(PhoneRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        new LoginDialog(dialog.activity, dialog.callback).show();
    }
}
