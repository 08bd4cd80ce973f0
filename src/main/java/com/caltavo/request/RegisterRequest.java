/*
 * Posts registration arguments to user/register. The activity, plain password and both callbacks
 * are kept for RegisterCallback, which stores the password with the new account and reports to the
 * listener and to the LoginCallBack at different points.
 */
package com.caltavo.request;

import android.app.Activity;

import com.caltavo.api.LoginCallBack;
import com.caltavo.http.ApiConfig;
import com.caltavo.http.Encryptor;

import java.util.Map;

public class RegisterRequest extends BaseRequest {
    Activity activity;
    RegisterListener listener;
    LoginCallBack callback;
    String password;

    public RegisterRequest(Activity activity, LoginCallBack callback, RegisterListener listener, String password) {
        this.activity = activity;
        this.listener = listener;
        this.callback = callback;
        this.password = password;
    }

    public void send(Map args) {
        Encryptor.getInstance().post(ApiConfig.apiUrl + "user/register", args, new RegisterCallback(this));
    }
}
