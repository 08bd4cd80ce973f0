/*
 * Phone-registration row on FastRegisterDialog: closes it and opens PhoneRegisterDialog with the
 * same activity and login callback.
 */
package com.caltavo.ui.account;

import android.view.View;

class PhoneRegisterClickListener implements View.OnClickListener {

    final FastRegisterDialog dialog;

    PhoneRegisterClickListener(FastRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        new PhoneRegisterDialog(dialog.activity, dialog.callback).show();
    }
}
