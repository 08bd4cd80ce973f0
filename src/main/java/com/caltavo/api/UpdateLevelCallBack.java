/*
 * Result of updateLevel, which calls success synchronously and never calls failed.
 */
package com.caltavo.api;

public interface UpdateLevelCallBack {
    void success();

    void failed(String msg);
}
