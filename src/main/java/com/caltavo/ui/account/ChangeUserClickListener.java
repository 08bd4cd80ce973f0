/*
 * Change-user link on AutoLoginDialog: marks the switch so the pending auto-login result is
 * dropped, then closes the dialog and opens LoginDialog.
 */
package com.caltavo.ui.account;

import android.view.View;

class ChangeUserClickListener implements View.OnClickListener {

    final AutoLoginDialog dialog;

    ChangeUserClickListener(AutoLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.userChangeRequested = true;
        dialog.dismiss();

        new LoginDialog(dialog.activity, dialog.callback).show();

    }
}
