/*
 * Parses an order request's JSON response into a map for the pay dialog. Network failures and
 * unparseable bodies are both reported as a toast on the dialog's context.
 */
package com.caltavo.ui.payment;

import com.caltavo.http.HttpCallback;
import com.caltavo.http.JsonUtil;
import com.caltavo.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseCallback
        implements HttpCallback
{
    final PayDialog payDialog;
    
    ResponseCallback(PayDialog paydialog)
    {
        payDialog = paydialog;
    }
    
    @Override
    public void onSuccess(String url, String result)
    {
        try
        {
            payDialog.onOrderResult(JsonUtil.toMap(new JSONObject(result)));
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            // A body that is not valid JSON is handled like a network failure, showing a fixed
            // message instead of calling onOrderResult.
            onFailure("网络连接失败");
        }
    }
    
    @Override
    public void onFailure(String msg)
    {
        ToastUtil.show(payDialog.context, msg);
    }
}
