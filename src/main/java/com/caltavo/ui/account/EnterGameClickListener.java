/*
 * Checks the phone registration form and submits it. The checks run in order: agreement box
 * ticked, phone filled, code filled; the first one that fails shows a toast and returns. Passing
 * all three sends a PhoneRegisterRequest with the phone, the code and the ChannelUtils channel,
 * handing it the dialog's login callback and a RegisterSubmitCallback for the result.
 */
package com.caltavo.ui.account;

import android.text.TextUtils;
import android.view.View;

import com.caltavo.http.ApiConfig;
import com.caltavo.request.PhoneRegisterRequest;
import com.caltavo.util.ChannelUtils;
import com.caltavo.util.ToastUtil;

class EnterGameClickListener implements View.OnClickListener {
    final PhoneRegisterDialog dialog;

    EnterGameClickListener(PhoneRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!dialog.agreeCheckBox.isChecked()) {
            ToastUtil.show(dialog.activity, "请阅读并同意QQ5服务条款！");
            return;
        }

        // TextUtils.isEmpty rejects only zero-length text; no format check happens here.
        if (TextUtils.isEmpty(dialog.phoneField.getText().toString())) {
            ToastUtil.show(dialog.activity, "手机号不能为空！");
            return;
        }

        if (TextUtils.isEmpty(dialog.codeField.getText().toString())) {
            ToastUtil.show(dialog.activity, "验证码不能为空！");
            return;
        }

        new PhoneRegisterRequest(dialog.activity, dialog.callback, new RegisterSubmitCallback(this))
                .send(ApiConfig.buildPhoneRegisterParams(
                        dialog.phoneField.getText().toString(),
                        dialog.codeField.getText().toString(),
                        ChannelUtils.getChannel(dialog.activity)

                ));
    }
}
