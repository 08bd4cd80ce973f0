/*
 * Posts login arguments to user/login. The activity and plain password kept here are read by
 * LoginCallback when it stores the session.
 */
package com.caltavo.request;

import android.app.Activity;

import com.caltavo.http.ApiConfig;
import com.caltavo.http.Encryptor;

import java.util.Map;

public class LoginRequest extends BaseRequest {
    Activity activity;
    LoginListener listener;
    String password;

    public LoginRequest(Activity activity, LoginListener listener, String password) {
        this.activity = activity;
        this.listener = listener;
        this.password = password;
    }

    public void send(Map args) {
        Encryptor.getInstance().post(ApiConfig.apiUrl + "user/login", args, new LoginCallback(this));
    }
}
