/*
 * Outcome callback for a captcha request: success carries no data, failure carries a message.
 */
package com.caltavo.request;

public interface CaptchaListener {
    void onSuccess();

    void onFailure(String msg);
}
