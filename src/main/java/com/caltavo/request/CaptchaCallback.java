/*
 * Relays the captcha post's outcome to the request's CaptchaListener. It drops the response body
 * on success and passes the failure message through; a null listener skips both.
 */
package com.caltavo.request;

import com.caltavo.http.HttpCallback;

class CaptchaCallback implements HttpCallback {
    final CaptchaRequest request;

    CaptchaCallback(CaptchaRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String url, String result) {
        if (request.listener != null) request.listener.onSuccess();
    }

    @Override
    public void onFailure(String msg) {
        if (request.listener != null) request.listener.onFailure(msg);
    }
}
