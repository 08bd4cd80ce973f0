/*
 * Logs out locally without any network call. It clears the session id, session key and user id in
 * SdkConfig, then calls the callback's finish.
 */
package com.caltavo.request;

import android.app.Activity;

import com.caltavo.api.SwitchAccountCallBack;
import com.caltavo.base.SdkConfig;
import com.caltavo.ui.payment.LoadingDialog;

import java.util.Map;

// 登出
public class SwitchAccountRequest extends BaseRequest {
    private SwitchAccountCallBack callback;
    private Activity activity;

    public SwitchAccountRequest(Activity activity, SwitchAccountCallBack callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void send(Map args) {
        // The loading dialog is shown and dismissed within the same call, around the synchronous
        // clearing steps.
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        SdkConfig.getInstance().setSessionId("");
        SdkConfig.getInstance().setSessionKey("");
        SdkConfig.getInstance().setUserId("");
        loadingDialog.dismiss();
        if (callback != null) {
            callback.finish();
        }
    }
}
