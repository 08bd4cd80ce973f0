/*
 * Arrow icon on LoginDialog: opens the saved-account drop-down, which stays closed when no
 * accounts are stored.
 */
package com.caltavo.ui.account;

import android.view.View;

class DownLogoClickListener implements View.OnClickListener {

    final LoginDialog dialog;

    DownLogoClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showAccountPopup();
    }
}
