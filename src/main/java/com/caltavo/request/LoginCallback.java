/*
 * Handles the user/login response and picks one of three outcomes. When the server requires
 * identity verification or phone binding that the account still lacks, it builds an encrypted link
 * to the matching web page and reports a non-success result carrying that link, storing nothing.
 * Otherwise it stores the session in SharedPreferences, SdkConfig and the account table, sends a
 * message-push request, starts the heartbeat and reports success.
 */
package com.caltavo.request;

import com.caltavo.base.SdkConfig;
import com.caltavo.db.AccountDao;
import com.caltavo.entity.Account;
import com.caltavo.http.ApiConfig;
import com.caltavo.http.Encryptor;
import com.caltavo.http.HttpCallback;
import com.caltavo.http.JsonUtil;
import com.caltavo.util.SpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements HttpCallback {
    final LoginRequest request;

    LoginCallback(LoginRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String url, String result) {
        HashMap hsData = null;
        try {
            // A body that is not a JSON object is reported to the listener as a network failure.
            hsData = JsonUtil.toMap(new JSONObject(result));
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure("网络连接失败");
            return;
        }
        // 是否开启身份认证 1-开启
        String identity_auth = (String) hsData.get("identity_auth");
        String mobile_bind = (String) hsData.get("mobile_bind");
        String is_auth = (String) hsData.get("is_auth");
        String is_mobile = (String) hsData.get("is_mobile");

        // Verification takes precedence: with identity_auth "1", is_auth "0", mobile_bind "1" and
        // is_mobile "0", the user is sent to user/verify and the bind check is never reached for
        // this response.
        if (identity_auth.equals("1") && !is_auth.equals("1")) {
            String data = Encryptor.getInstance().encrypt(ApiConfig.buildUserParams((String) hsData.get("userid"), (String) hsData.get("token")));
            String page = ApiConfig.webUrl + "user/verify?_qq5data=" + data;
            if (request.listener != null)
                request.listener.onResult(false, page, (String) hsData.get("userid"), (String) hsData.get("username"), (String) hsData.get("token"));
        } else if (mobile_bind.equals("1") && !is_mobile.equals("1")) {
            String data = Encryptor.getInstance().encrypt(ApiConfig.buildUserParams((String) hsData.get("userid"), (String) hsData.get("token")));
            String page = ApiConfig.webUrl + "user/bind?_qq5data=" + data;
            if (request.listener != null)
                request.listener.onResult(false, page, (String) hsData.get("userid"), (String) hsData.get("username"), (String) hsData.get("token"));
        } else {
            String userid = (String) hsData.get("userid");
            // Deleting first means the save below replaces any stored row with this id instead of
            // adding a second one beside it.
            AccountDao.getInstance(request.activity).deleteById(userid);

            SpUtil.putString(request.activity, "uid", (String) hsData.get("userid"));
            SpUtil.putString(request.activity, "user_name", (String) hsData.get("username"));
            // The stored password is the one the caller gave LoginRequest, not a value taken from
            // the response.
            SpUtil.putString(request.activity, "password", request.password);

            // SdkConfig holds the live session that HeartbeatTask and later requests read.
            SdkConfig.getInstance().setUserId((String) hsData.get("userid"));
            SdkConfig.getInstance().setUserName((String) hsData.get("username"));
            SdkConfig.getInstance().setAvatar((String) hsData.get("avatar"));
            SdkConfig.getInstance().setRefreshToken((String) hsData.get("refresh_token"));
            SdkConfig.getInstance().setToken((String) hsData.get("token"));
            SdkConfig.getInstance().setPassword(request.password);

            Account account = new Account();
            account.setId((String) hsData.get("userid"));
            account.setUsername((String) hsData.get("username"));
            account.setAvatar((String) hsData.get("avatar"));
            account.setToken((String) hsData.get("token"));
            account.setRefresh_token((String) hsData.get("refresh_token"));
            account.setPassword(request.password);
            account.setUsed(1);
            AccountDao.getInstance(request.activity).save(account);

            // The push request reads the token and user name back from SdkConfig, so it must come
            // after the setters above.
            new MsgPushRequest(request.activity).send(ApiConfig.buildMsgPushParams(SdkConfig.getInstance().getToken(),
                    SdkConfig.getInstance().getUserName()));

            // Started only after SdkConfig has the user id, because the heartbeat task stops
            // itself when that id fails its check.
            EnterGameRequest.startHeartbeat();
            if (request.listener != null)
                request.listener.onResult(true, null, (String) hsData.get("userid"), (String) hsData.get("username"), (String) hsData.get("token"));
        }
    }

    @Override
    public void onFailure(String msg) {
        if (request.listener != null) request.listener.onFailure(msg);
    }
}
