/*
 * Stand-in for the Baidu Wallet SDK's callback interface com.baidu.android.pay.PayCallBack
 * (the SDK is not available to this build). Used with the stand-in com.baidu.paysdk.api.BaiduPay.
 */
package com.baidu.android.pay;

public interface PayCallBack {

    boolean isHideLoadingDialog();

    void onPayResult(int resultCode, String resultMsg);
}
