/*
 * Starts SDK initialisation by posting the device id, app id and channel to the stats endpoint
 * through a StatsRequest. InitStepListener uses showDialog to decide whether the splash dialog
 * appears while the post runs, and it hands on the SplashDismissCallBack once the post ends,
 * whether it succeeded or failed.
 */
package com.caltavo.request;

import android.app.Activity;

import com.caltavo.api.SplashDismissCallBack;
import com.caltavo.base.SdkConfig;
import com.caltavo.http.ApiConfig;
import com.caltavo.ui.payment.SplashDialog;
import com.caltavo.util.ChannelUtils;
import com.caltavo.util.CommonUtils;

import java.util.Map;

public class InitRequest extends BaseRequest {
    boolean showDialog;
    SplashDismissCallBack callback;
    Activity activity;

    public InitRequest(Activity activity, boolean showDialog, SplashDismissCallBack callback) {
        this.activity = activity;
        this.callback = callback;
        this.showDialog = showDialog;
    }

    public void send(Map args) {
        // The dialog is built even when showDialog is false; in that case InitStepListener never
        // shows it.
        SplashDialog splashDialog = new SplashDialog(activity);
        StatsRequest statsRequest = new StatsRequest();
        statsRequest.setListener(new InitStepListener(this, splashDialog));
        statsRequest.send(
                ApiConfig.buildInitParams(
                        CommonUtils.getDeviceId(activity),
                        SdkConfig.getInstance().getAppId(),
                        ChannelUtils.getChannel(activity)
                ));
    }
}
