/*
 * Posts heartbeat arguments to game/heart through the shared Encryptor; the optional
 * UpdateLevelCallBack given here receives the outcome via HeartCallback.
 */
package com.caltavo.request;

import com.caltavo.api.UpdateLevelCallBack;
import com.caltavo.http.ApiConfig;
import com.caltavo.http.Encryptor;

import java.util.Map;

public class HeartRequest extends BaseRequest {
    UpdateLevelCallBack callback;

    public HeartRequest(UpdateLevelCallBack callback) {
        this.callback = callback;
    }

    public void send(Map args) {
        Encryptor.getInstance().post(ApiConfig.apiUrl + "game/heart", args, new HeartCallback(this));
    }
}
