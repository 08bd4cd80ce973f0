/*
 * Send-code button on PhoneRegisterDialog: refuses an empty phone number with a toast, otherwise
 * sends a CaptchaRequest for that number. The button is kept so SendCodeCallback can disable it
 * once the code is sent.
 */
package com.caltavo.ui.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.caltavo.request.CaptchaRequest;
import com.caltavo.http.ApiConfig;
import com.caltavo.util.ToastUtil;

class SendCodeClickListener implements View.OnClickListener {

    final PhoneRegisterDialog dialog;
    final Button button;

    SendCodeClickListener(PhoneRegisterDialog dialog, Button button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(View v) {

        if (TextUtils.isEmpty(dialog.phoneField.getText().toString())) {
            ToastUtil.show(dialog.activity, "手机号不能为空！");
            return;
        }

        new CaptchaRequest(new SendCodeCallback(this)).send(ApiConfig.captchaParams(dialog.phoneField.getText().toString()));
    }
}
