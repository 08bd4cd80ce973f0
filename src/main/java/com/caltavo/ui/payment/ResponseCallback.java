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
    public void onSuccess(String s, String s1)
    {
        try
        {
            JSONObject jsonobject;
            jsonobject = new JSONObject(s1);
            payDialog.onOrderResult(JsonUtil.toMap(jsonobject));
            return;
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            onFailure("网络连接失败");
        }
        return;
    }
    
    @Override
    public void onFailure(String s)
    {
        ToastUtil.show(payDialog.context, s);
    }
}
