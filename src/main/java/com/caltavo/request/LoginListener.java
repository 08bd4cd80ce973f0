/*
 * Login result; when isSuccess is false, page holds the web link to open.
 */
package com.caltavo.request;

public interface LoginListener {
    void onResult(boolean isSuccess, String page, String id, String username, String token);

    void onFailure(String msg);
}
