/*
 * Stand-in for the UnionPay (UPMP) client SDK's pay entry, named com.unionpay.a_2 in the plugin
 * (the SDK is not available to this build). It never takes money: the result it delivers is
 * "pay_result" = "cancel", i.e. unpaid. Only a test may make the next call answer otherwise,
 * through setNextResult.
 *
 * As the SDK does, the result comes back to the calling activity's onActivityResult, with an
 * Intent whose extra "pay_result" is "success", "fail" or "cancel"; it is posted to the main
 * thread so that it arrives after the call has returned.
 */
package com.unionpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class a_2 {

    /** pay_result that the next call delivers once; null = the default "cancel". Set only by tests. */
    private static String nextPayResult = null;

    /**
     * @param activity    the activity whose onActivityResult receives the result
     * @param spId        unused by the stand-in
     * @param sysProvider unused by the stand-in
     * @param payVoucher  the pay voucher (order info) from the gateway
     * @param mode        the SDK mode flag
     */
    public static void a(Activity activity, String spId, String sysProvider, String payVoucher, String mode) {
        new Handler(Looper.getMainLooper()).post(new PayResultDelivery(activity, takeNextPayResult()));
    }

    /**
     * For tests only: the next call delivers this pay_result ("success", "fail" or "cancel"),
     * then the stand-in goes back to "cancel".
     */
    public static synchronized void setNextResult(String payResult) {
        nextPayResult = payResult;
    }

    private static synchronized String takeNextPayResult() {
        String result = nextPayResult == null ? "cancel" : nextPayResult;
        nextPayResult = null;
        return result;
    }
}
