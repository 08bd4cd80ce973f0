/*
 * Timer job run on the heartbeat schedule owned by EnterGameRequest.
 */
package com.caltavo.request;

import com.caltavo.base.Logger;
import com.caltavo.base.SdkConfig;
import com.caltavo.http.ApiConfig;
import com.caltavo.util.CommonUtils;

import java.util.TimerTask;

final class HeartbeatTask extends TimerTask {
    @Override
    public void run() {
        // When the stored user id fails CommonUtils.isNotEmpty, the task stops the heartbeat timer
        // and returns without posting. Otherwise it posts the current token, refresh token, user
        // name, server id and role fields read from SdkConfig.
        if (!CommonUtils.isNotEmpty(SdkConfig.getInstance().getUserId())) {
            EnterGameRequest.stopHeartbeat();
            return;
        }
        Logger.debug("CaltaVo", EnterGameRequest.class, "heart run");
        new HeartRequest(null).send(ApiConfig.buildHeartParams(SdkConfig.getInstance().getToken(), SdkConfig.getInstance().getRefreshToken(),
                SdkConfig.getInstance().getUserName(), SdkConfig.getInstance().getServerId(), SdkConfig.getInstance().getRoleId(),
                SdkConfig.getInstance().getRoleName(), SdkConfig.getInstance().getRoleLevel()));
    }
}
