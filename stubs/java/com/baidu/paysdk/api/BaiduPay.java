/*
 * Stand-in for the Baidu Wallet SDK's com.baidu.paysdk.api.BaiduPay (not available to this build).
 * It never takes money: doPay calls back onPayResult(2, ...) (cancelled), i.e. unpaid.
 * Only a test may make the next call answer otherwise, through setNextResult.
 */
package com.baidu.paysdk.api;

import android.app.Activity;

import com.baidu.android.pay.PayCallBack;

import java.util.HashMap;

public class BaiduPay {

    private static final BaiduPay instance = new BaiduPay();

    /** Result code that the next doPay answers once; null = the default 2 (cancelled). Set only by tests. */
    private static Integer nextResultCode = null;

    private BaiduPay() {
    }

    public static BaiduPay getInstance() {
        return instance;
    }

    /**
     * Calls back at once, on the caller's thread: 2 (cancelled) by default.
     */
    public void doPay(Activity activity, String payVoucher, PayCallBack callBack, HashMap params) {
        int resultCode = takeNextResultCode();
        callBack.onPayResult(resultCode, resultCode == 2 ? "用户取消" : "stand-in answer set by a test");
    }

    /**
     * For tests only: the next doPay answers this result code (0 paid, 2 cancelled, other failed),
     * then the stand-in goes back to 2.
     */
    public static synchronized void setNextResult(int resultCode) {
        nextResultCode = Integer.valueOf(resultCode);
    }

    private static synchronized int takeNextResultCode() {
        int code = nextResultCode == null ? 2 : nextResultCode.intValue();
        nextResultCode = null;
        return code;
    }
}
