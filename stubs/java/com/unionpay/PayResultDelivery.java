/*
 * Part of the stand-in for the UnionPay (UPMP) client SDK (see com.unionpay.a_2): hands the
 * "pay_result" to the calling activity's onActivityResult.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Method;

final class PayResultDelivery implements Runnable {

    /** Request code under which the stand-in answers. */
    static final int REQUEST_CODE = 10;

    private final Activity activity;
    private final String payResult;

    PayResultDelivery(Activity activity, String payResult) {
        this.activity = activity;
        this.payResult = payResult;
    }

    @Override
    public void run() {
        Intent data = new Intent();
        data.putExtra("pay_result", payResult);
        try {
            // onActivityResult is protected in Activity; the call reaches the activity's override.
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
