/*
 * Turns a user/msgpush response into a PushMsg and shows it in a dialog chosen by its type: "img"
 * opens an ImageDialog, "text" opens a TextDialog, and any other type shows nothing. Parse errors
 * and request failures are dropped silently, so the user sees nothing in those cases.
 */
package com.caltavo.request;

import com.caltavo.entity.PushMsg;
import com.caltavo.http.HttpCallback;
import com.caltavo.http.JsonUtil;
import com.caltavo.ui.payment.ImageDialog;
import com.caltavo.ui.payment.TextDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class MsgPushCallback implements HttpCallback {
    final MsgPushRequest request;

    MsgPushCallback(MsgPushRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String url, String result) {
        HashMap hsData = null;
        try {
            hsData = JsonUtil.toMap(new JSONObject(result));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        PushMsg pushMsg = new PushMsg();
        pushMsg.setMsgType((String) hsData.get("msg_type"));
        pushMsg.setMsgContent((String) hsData.get("msg_content"));
        pushMsg.setMsgLink((String) hsData.get("msg_link"));
        // String.valueOf turns a missing msg_type into the text "null" instead of null, which
        // keeps the switch from throwing and leads to no dialog.
        switch (String.valueOf(hsData.get("msg_type"))) {
            case "img":
                new ImageDialog(request.activity, pushMsg).show();
                break;
            case "text":
                new TextDialog(request.activity, pushMsg).show();
                break;
        }
    }

    @Override
    public void onFailure(String msg) {
    }
}
