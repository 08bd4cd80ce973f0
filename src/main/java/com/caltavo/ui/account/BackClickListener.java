/*
 * Back link of FastRegisterDialog: closes it and reopens LoginDialog with the same activity and
 * login callback, so the callback carries across screens.
 */
package com.caltavo.ui.account;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final FastRegisterDialog dialog;

    BackClickListener(FastRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        new LoginDialog(dialog.activity, dialog.callback).show();
    }
}
