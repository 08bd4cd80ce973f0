/*
 * Forwards the game/heart outcome to the request's UpdateLevelCallBack and ignores the response
 * body; HeartbeatTask builds its HeartRequest with a null callback, so those posts report nowhere.
 */
package com.caltavo.request;

import com.caltavo.http.HttpCallback;

class HeartCallback implements HttpCallback {
    final HeartRequest request;

    HeartCallback(HeartRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String url, String result) {
        if (request.callback != null) request.callback.success();
    }

    @Override
    public void onFailure(String msg) {
        if (request.callback != null) request.callback.failed(msg);
    }
}
