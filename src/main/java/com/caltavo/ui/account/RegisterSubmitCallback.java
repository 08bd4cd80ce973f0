/*
 * Handles the phone registration reply: success dismisses the registration dialog, while failure
 * leaves it open and shows the message as a toast.
 */
package com.caltavo.ui.account;

import com.caltavo.request.PhoneRegisterListener;
import com.caltavo.util.ToastUtil;

class RegisterSubmitCallback implements PhoneRegisterListener {
    final EnterGameClickListener owner;

    RegisterSubmitCallback(EnterGameClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.dialog.dismiss();
    }

    @Override
    public void onFailure(String msg) {
        ToastUtil.show(owner.dialog.activity, msg);
    }
}
