package com.caltavo.api;

/**
 * Result of a login flow, whether web login or auto login dialog.
 */
public interface LoginCallBack {
    void success(String userId, String userName, String token);

    void failed(String errorMessage);

    void exit();
}
