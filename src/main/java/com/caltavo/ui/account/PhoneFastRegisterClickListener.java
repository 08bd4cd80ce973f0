/*
 * Switches from phone registration to fast registration: dismisses this dialog and shows a
 * FastRegisterDialog on the same activity and login callback.
 */
package com.caltavo.ui.account;

import android.view.View;

class PhoneFastRegisterClickListener implements View.OnClickListener {
    final PhoneRegisterDialog dialog;

    PhoneFastRegisterClickListener(PhoneRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        new FastRegisterDialog(dialog.activity, dialog.callback).show();
    }
}
