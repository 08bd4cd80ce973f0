package com.caltavo.api;

/**
 * Result of a login flow, whether web login or auto login dialog.
 */
public interface LoginCallBack {
    void success(String sessionId, String openId, String extKeyDec);

    void failed(String errorMessage);

    void exit();
}
