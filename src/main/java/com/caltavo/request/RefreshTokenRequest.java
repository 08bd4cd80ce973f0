/*
 * Posts to user/refresh_token without a listener, so the only effect is the SdkConfig update made
 * by RefreshTokenCallback.
 */
package com.caltavo.request;

import com.caltavo.http.ApiConfig;
import com.caltavo.http.Encryptor;

import java.util.Map;

public class RefreshTokenRequest extends BaseRequest {
    public void send(Map args) {
        Encryptor.getInstance().post(ApiConfig.apiUrl + "user/refresh_token", args, new RefreshTokenCallback(this));
    }
}
