/*
 * Posts to user/phone_register. The post itself does not use the activity or the LoginCallBack;
 * PhoneRegisterCallback needs them afterward to show a toast and open the login dialog, while the
 * listener receives the outcome.
 */
package com.caltavo.request;

import android.app.Activity;

import com.caltavo.api.LoginCallBack;
import com.caltavo.http.ApiConfig;
import com.caltavo.http.Encryptor;

import java.util.Map;

public class PhoneRegisterRequest extends BaseRequest {
    Activity activity;
    LoginCallBack callback;
    PhoneRegisterListener listener;

    public PhoneRegisterRequest(Activity activity, LoginCallBack callback, PhoneRegisterListener listener) {
        this.activity = activity;
        this.callback = callback;
        this.listener = listener;
    }

    public void send(Map args) {
        Encryptor.getInstance().post(ApiConfig.apiUrl + "user/phone_register", args, new PhoneRegisterCallback(this));
    }
}
