/*
 * Handles the game/enter response. On success it tells the caller, then copies the role and server
 * fields from the request's own argument map into SdkConfig, where HeartbeatTask later reads them.
 * The response body itself is ignored.
 */
package com.caltavo.request;

import com.caltavo.base.SdkConfig;
import com.caltavo.http.HttpCallback;

import java.util.Map;

class EnterGameCallback implements HttpCallback {
    final EnterGameRequest request;
    final Map params;

    EnterGameCallback(EnterGameRequest request, Map params) {
        this.request = request;
        this.params = params;
    }

    @Override
    public void onSuccess(String url, String result) {
        if (request.callback != null) {
            request.callback.success();
        }
        // The map values are cast to String, so the sent arguments under "ri", "rn", "rl", "si"
        // and "sa" must be strings or absent.
        SdkConfig.getInstance().setRoleId((String) params.get("ri"));
        SdkConfig.getInstance().setRoleName((String) params.get("rn"));
        SdkConfig.getInstance().setRoleLevel((String) params.get("rl"));
        SdkConfig.getInstance().setServerId((String) params.get("si"));
        SdkConfig.getInstance().setServerArea((String) params.get("sa"));
    }

    @Override
    public void onFailure(String msg) {
        if (request.callback != null) {
            request.callback.failed(msg);
        }
    }
}
