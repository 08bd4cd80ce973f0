/*
 * Pay outcome; handlePayResult calls success with "success", or failed with "process" or "fail".
 */
package com.caltavo.api;

public interface PayCallBack {
    void success(String msg);

    void failed(String errorMsg);

    void cancel();
}
