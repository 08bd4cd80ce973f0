package com.caltavo.api;

/**
 * Result of a login flow, whether login dialog or auto login dialog.
 */
public interface LoginCallBack {
    void success(String userId, String userName, String token);

    void failed(String errorMessage);

    void exit();
}
