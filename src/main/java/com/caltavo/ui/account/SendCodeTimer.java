/*
 * Countdown for the send-code button: each tick writes the whole seconds left, and the finish
 * restores the label and enables the button.
 */
package com.caltavo.ui.account;

import android.os.CountDownTimer;
import android.widget.Button;

class SendCodeTimer extends CountDownTimer {
    final PhoneRegisterDialog owner;
    final Button button;

    SendCodeTimer(PhoneRegisterDialog owner, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (owner.activity.isFinishing())
            return;
        // Integer division floors the value: 59600 ms left shows as 59s.
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("发送验证码");
    }
}
