/*
 * Posts to pay/payment through the shared Encryptor; PaymentCallback delivers the resulting
 * Payment list to the listener kept here.
 */
package com.caltavo.request;

import com.caltavo.http.ApiConfig;
import com.caltavo.http.Encryptor;

import java.util.Map;

public class PaymentRequest extends BaseRequest {
    PaymentListener listener;

    public PaymentRequest(PaymentListener listener) {
        this.listener = listener;
    }

    public void send(Map args) {
        Encryptor.getInstance().post(ApiConfig.apiUrl + "pay/payment", args, new PaymentCallback(this));
    }
}
