/*
 * Calls onSuccess with the URL and data text, or onFailure with the message, depending on the flag
 * PostTask chose.
 */
package com.caltavo.http;

/**
 * 在主线程把请求结果交给回调
 */
class ResultRunnable implements Runnable {
    final HttpCallback callback;
    final String url;
    final boolean success;
    final String text;

    ResultRunnable(HttpCallback callback, String url, boolean success, String text) {
        this.callback = callback;
        this.url = url;
        this.success = success;
        this.text = text;
    }

    @Override
    public void run() {
        // callback is used without a null check, so each request must be given a non-null
        // callback.
        if (success) {
            callback.onSuccess(url, text);
        } else {
            callback.onFailure(text);
        }
    }
}
