/*
 * Parses the reply data into a map, stores its username and a value from request.randomDigits() as
 * SdkConfig's preset credentials, and then notifies the request's listener if it has one.
 */
package com.caltavo.request;

import com.caltavo.base.SdkConfig;
import com.caltavo.http.HttpCallback;
import com.caltavo.http.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拉到的注册用户名和一个 6 位数字密码存入 SdkConfig 的预填值，然后通知注册界面
 */
class RegUsernameCallback implements HttpCallback {
    final RegUsernameRequest request;

    RegUsernameCallback(RegUsernameRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String url, String result) {
        HashMap hsData = null;
        try {
            hsData = JsonUtil.toMap(new JSONObject(result));
        } catch (JSONException e) {
            e.printStackTrace();
            // Data that cannot be parsed ends the handling silently: SdkConfig is left unchanged
            // and the listener is not called.
            return;
        }
        // If the username key is missing, null is stored as the preset username.
        SdkConfig.getInstance().setPresetUsername((String) hsData.get("username"));
        // Both presets are stored before the listener runs, so onUsernameReady can read them from
        // SdkConfig.
        SdkConfig.getInstance().setPresetPassword(request.randomDigits());
        if (request.listener != null) {
            request.listener.onUsernameReady();
        }
    }

    /**
     * Failures are ignored and the listener is not notified.
     */
    @Override
    public void onFailure(String msg) {
    }
}
