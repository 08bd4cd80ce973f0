/*
 * Login button on LoginDialog: checks the typed username and password, showing a toast and
 * stopping at the first problem, then sends a LoginRequest whose result goes to
 * LoginDialogCallback.
 */
package com.caltavo.ui.account;

import android.text.TextUtils;
import android.view.View;

import com.caltavo.request.LoginRequest;
import com.caltavo.http.ApiConfig;
import com.caltavo.util.PasswordUtil;
import com.caltavo.util.ToastUtil;

class LoginClickListener implements View.OnClickListener {

    final LoginDialog dialog;

    LoginClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(dialog.usernameInput.getText().toString())) {
            ToastUtil.show(dialog.activity, "账户名不能为空！");
            return;
        }
        if (TextUtils.isEmpty(dialog.passwordInput.getText().toString())) {
            ToastUtil.show(dialog.activity, "密码不能为空！");
            return;
        }
        // Length is counted in chars: 5 is rejected, 6 and 16 pass, 17 is rejected; the empty case
        // is caught above with its own message.
        if (dialog.passwordInput.getText().length() < 6
                || dialog.passwordInput.getText().length() > 16) {
            ToastUtil.show(dialog.activity, "密码需要输入6-16位！");
            return;
        }

        new LoginRequest(dialog.activity, new LoginDialogCallback(this), dialog.passwordInput.getText().toString())
                .send(ApiConfig.loginParams(
                        dialog.usernameInput.getText().toString(),
                        PasswordUtil.encode(dialog.passwordInput.getText().toString())));
    }
}
