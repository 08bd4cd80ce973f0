/*
 * Outcome of enterGame's request: success, or failed with an error message.
 */
package com.caltavo.api;

public interface EnterGameCallBack {
    void success();

    void failed(String errorMessage);

}
