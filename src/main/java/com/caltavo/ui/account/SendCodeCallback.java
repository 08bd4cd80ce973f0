/*
 * Result of the captcha request from SendCodeClickListener: on success it calls stopCountdown,
 * disables the send button and starts the countdown; on failure it shows the server message.
 */
package com.caltavo.ui.account;

import com.caltavo.request.CaptchaListener;
import com.caltavo.util.ToastUtil;

class SendCodeCallback implements CaptchaListener {

    final SendCodeClickListener listener;

    SendCodeCallback(SendCodeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.dialog.stopCountdown();
        listener.button.setEnabled(false);
        listener.dialog.countdown.start();
    }

    @Override
    public void onFailure(String msg) {

        ToastUtil.show(listener.dialog.activity, msg);
    }
}
