/*
 * Stores the token from a user/refresh_token response in SdkConfig, replacing the session token
 * that later requests read. If the body is not a JSON object or the request fails, the old token
 * stays in place and nothing is reported.
 */
package com.caltavo.request;

import com.caltavo.base.SdkConfig;
import com.caltavo.http.HttpCallback;
import com.caltavo.http.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class RefreshTokenCallback implements HttpCallback {
    final RefreshTokenRequest request;

    RefreshTokenCallback(RefreshTokenRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String url, String result) {
        HashMap map = null;
        try {
            map = JsonUtil.toMap(new JSONObject(result));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        SdkConfig.getInstance().setToken((String) map.get("token"));
    }

    @Override
    public void onFailure(String msg) {
    }
}
