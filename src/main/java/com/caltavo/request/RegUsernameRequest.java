/*
 * Posts to user/get_reguname with a callback that reports to the listener kept here.
 */
package com.caltavo.request;

import com.caltavo.http.ApiConfig;
import com.caltavo.http.Encryptor;

import java.util.Map;
import java.util.Random;

public class RegUsernameRequest extends BaseRequest {
    RegUsernameListener listener;

    public RegUsernameRequest(RegUsernameListener listener) {
        this.listener = listener;
    }

    public void send(Map args) {
        Encryptor.getInstance().post(ApiConfig.apiUrl + "user/get_reguname", args, new RegUsernameCallback(this));
    }

    /**
     * Builds a six-character string of decimal digits, each drawn separately from 0 to 9, so
     * leading zeros are kept, for example "042917".
     */
    final String randomDigits() {
        Random ran = new Random();
        String digits = "";
        for (int i = 0; i < 6; i++) {
            digits = digits + ran.nextInt(10);
        }
        return digits;
    }
}
