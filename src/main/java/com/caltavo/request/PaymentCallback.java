/*
 * Parses the pay/payment response as a JSON array of payment methods. It builds one Payment per
 * element from its id, code, name, icon, other and check fields and hands the list to the
 * listener.
 */
package com.caltavo.request;

import com.caltavo.entity.Payment;
import com.caltavo.http.HttpCallback;
import com.caltavo.http.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PaymentCallback implements HttpCallback {
    final PaymentRequest request;

    PaymentCallback(PaymentRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String url, String result) {
        // An empty array yields an empty list, which is still delivered to the listener.
        ArrayList paysList = new ArrayList();
        try {
            JSONArray paysJsonArray = new JSONArray(result);
            for (int i = 0; i < paysJsonArray.length(); i++) {
                // Each element is turned back into text and parsed again as its own object before
                // being mapped.
                HashMap hsData = JsonUtil.toMap(new JSONObject(paysJsonArray.get(i).toString()));
                Payment pay = new Payment();
                pay.setId((String) hsData.get("id"));
                pay.setCode((String) hsData.get("code"));
                pay.setName((String) hsData.get("name"));
                pay.setIcon((String) hsData.get("icon"));
                pay.setOther((String) hsData.get("other"));
                pay.setCheck((String) hsData.get("check"));
                paysList.add(pay);
            }
            if (request.listener != null) request.listener.onPaymentList(paysList);
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure("网络连接失败");
        }
    }

    @Override
    public void onFailure(String msg) {
        if (request.listener != null) request.listener.onFailure(msg);
    }
}
