/*
 * Posts push-message arguments to user/msgpush; the activity is kept so MsgPushCallback can attach
 * its dialog to it.
 */
package com.caltavo.request;

import android.app.Activity;

import com.caltavo.http.ApiConfig;
import com.caltavo.http.Encryptor;

import java.util.Map;

public class MsgPushRequest extends BaseRequest {
    Activity activity;

    public MsgPushRequest(Activity activity) {
        this.activity = activity;
    }

    public void send(Map args) {
        Encryptor.getInstance().post(ApiConfig.apiUrl + "user/msgpush", args, new MsgPushCallback(this));
    }
}
