/*
 * Outcome of a phone registration: plain success or a failure message.
 */
package com.caltavo.request;

public interface PhoneRegisterListener {
    void onSuccess();

    void onFailure(String msg);
}
