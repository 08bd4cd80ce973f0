/*
 * RegUsernameCallback calls this after it has stored the preset username and password in
 * SdkConfig.
 */
package com.caltavo.request;

public interface RegUsernameListener {
    void onUsernameReady();
}
