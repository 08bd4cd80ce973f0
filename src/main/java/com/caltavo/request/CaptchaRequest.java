/*
 * Posts the caller's arguments to the user/captcha endpoint through the shared Encryptor, with a
 * CaptchaCallback that reports back to the listener held here.
 */
package com.caltavo.request;

import com.caltavo.http.ApiConfig;
import com.caltavo.http.Encryptor;

import java.util.Map;

public class CaptchaRequest extends BaseRequest {
    CaptchaListener listener;

    public CaptchaRequest(CaptchaListener listener) {
        this.listener = listener;
    }

    public void send(Map args) {
        Encryptor.getInstance().post(ApiConfig.apiUrl + "user/captcha", args, new CaptchaCallback(this));
    }
}
