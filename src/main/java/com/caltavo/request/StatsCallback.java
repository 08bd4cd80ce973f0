/*
 * Handles the stats/ins response sent during initialisation. It saves the splash image and link
 * from the JSON body into SdkConfig, then tells the listener to finish. A body that is not a JSON
 * object becomes a network failure, so the listener gets onFailure instead of onFinish.
 */
package com.caltavo.request;

import com.caltavo.base.SdkConfig;
import com.caltavo.http.HttpCallback;
import com.caltavo.http.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class StatsCallback implements HttpCallback {
    final StatsRequest request;

    StatsCallback(StatsRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String url, String result) {
        HashMap hmData = null;
        try {
            hmData = JsonUtil.toMap(new JSONObject(result));
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure("网络连接失败");
            return;
        }
        SdkConfig.getInstance().setSplashImage((String) hmData.get("image"));
        SdkConfig.getInstance().setSplashLink((String) hmData.get("link"));
        if (request.listener != null) {
            request.listener.onFinish();
        }
    }

    @Override
    public void onFailure(String msg) {
        if (request.listener != null) {
            request.listener.onFailure(msg);
        }
    }
}
