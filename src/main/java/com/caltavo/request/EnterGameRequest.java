/*
 * Sends game/enter and owns the single shared heartbeat timer. startHeartbeat always stops any
 * running timer first, so repeated logins keep one schedule; the task first fires 30 seconds after
 * start and then every 60 seconds. Both static methods are synchronized on the class, so a start
 * and a stop cannot interleave.
 */
package com.caltavo.request;

import com.caltavo.api.EnterGameCallBack;
import com.caltavo.http.ApiConfig;
import com.caltavo.http.Encryptor;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class EnterGameRequest extends BaseRequest {
    EnterGameCallBack callback;

    private static Timer heartbeatTimer;
    private static TimerTask heartbeatTask;

    public EnterGameRequest(EnterGameCallBack callback) {
        this.callback = callback;
    }

    public void send(Map args) {
        // The argument map is handed to the callback as well, so a success can store the role and
        // server values that were sent.
        Encryptor.getInstance().post(ApiConfig.apiUrl + "game/enter", args, new EnterGameCallback(this, args));
    }

    public static synchronized void startHeartbeat() {
        stopHeartbeat();
        heartbeatTask = new HeartbeatTask();
        heartbeatTimer = new Timer();
        heartbeatTimer.schedule(heartbeatTask, 30 * 1000, 60 * 1000);
    }

    public static synchronized void stopHeartbeat() {
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }

        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }
}
