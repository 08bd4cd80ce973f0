/*
 * Handles the user/phone_register response. On success it tells the listener, shows a toast saying
 * registration worked and the password will arrive by SMS, and opens a LoginDialog that carries
 * the LoginCallBack. Failures reach only the listener, and no session is stored here.
 */
package com.caltavo.request;

import com.caltavo.http.HttpCallback;
import com.caltavo.ui.account.LoginDialog;
import com.caltavo.util.ToastUtil;

class PhoneRegisterCallback implements HttpCallback {
    final PhoneRegisterRequest request;

    PhoneRegisterCallback(PhoneRegisterRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String url, String result) {
        if (request.listener != null) {
            request.listener.onSuccess();
        }
        ToastUtil.show(request.activity, "注册成功！请查看您的短信获取密码！");

        LoginDialog dialog = new LoginDialog(request.activity, request.callback);
        dialog.show();
    }

    @Override
    public void onFailure(String msg) {
        if (request.listener != null) {
            request.listener.onFailure(msg);
        }
    }
}
