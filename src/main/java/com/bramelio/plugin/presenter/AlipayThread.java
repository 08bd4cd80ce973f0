/*
 * Runs a PayTask payment on its own thread and posts the resulting map to the activity's mHandler,
 * where handleMessage reads it. baiduQueryPending is raised first so the activity knows a payment
 * is in flight.
 */
package com.bramelio.plugin.presenter;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

final class AlipayThread extends Thread {

    final PayMethodActivity payActivity;
    private final String orderInfo;

    AlipayThread(PayMethodActivity activity, String orderInfo) {
        this.payActivity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        try {
            payActivity.baiduQueryPending = true;
            PayTask alipay = new PayTask(payActivity);
            // payV2 blocks until the payment flow returns, which is why this runs off the UI
            // thread rather than in a click handler.
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = payActivity.mHandler.obtainMessage();
            msg.obj = result;
            payActivity.mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("bramelio", "");
        }
    }
}
