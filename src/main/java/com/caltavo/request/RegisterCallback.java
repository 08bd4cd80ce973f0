/*
 * Handles the user/register response. Unlike login, it stores the new session in
 * SharedPreferences, SdkConfig and the account table and notifies the RegisterListener before it
 * checks the verification flags. If identity verification or phone binding is pending, it opens
 * the matching web page itself and clears the session id and key. Otherwise it sends a
 * message-push request, opens the session panel, starts the heartbeat and passes the user id, name
 * and token to the LoginCallBack.
 */
package com.caltavo.request;

import com.caltavo.base.Logger;
import com.caltavo.base.SdkConfig;
import com.caltavo.controller.ViewController;
import com.caltavo.db.AccountDao;
import com.caltavo.entity.Account;
import com.caltavo.http.ApiConfig;
import com.caltavo.http.Encryptor;
import com.caltavo.http.HttpCallback;
import com.caltavo.http.JsonUtil;
import com.caltavo.ui.userWeb.UserWebPresenter;
import com.caltavo.util.SpUtil;
import com.caltavo.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback implements HttpCallback {
    final RegisterRequest request;

    RegisterCallback(RegisterRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String url, String result) {
        HashMap hsData = null;
        try {
            hsData = JsonUtil.toMap(new JSONObject(result));
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not JSON goes through onFailure, so the caller's callback gets the
            // failure and a toast shows it.
            onFailure("网络连接失败");
            return;
        }
        // These values are stored before any flag check, so the account is remembered even when a
        // web step is still required.
        SpUtil.putString(request.activity, "uid", (String) hsData.get("userid"));
        SpUtil.putString(request.activity, "user_name", (String) hsData.get("username"));
        SpUtil.putString(request.activity, "password", request.password);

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
        // Unlike login, no row with this id is deleted before saving.
        AccountDao.getInstance(request.activity).save(account);

        // The listener is told before the flag branches, so it fires on every parsed response,
        // including those that end at a web page.
        if (request.listener != null) {
            request.listener.onSuccess();
        }

        String identity_auth = (String) hsData.get("identity_auth");
        String mobile_bind = (String) hsData.get("mobile_bind");
        String is_auth = (String) hsData.get("is_auth");
        String is_mobile = (String) hsData.get("is_mobile");
        // Verification is checked before binding: identity_auth "1" with is_auth "0" opens
        // user/verify even if binding is also pending.
        if (identity_auth.equals("1") && !is_auth.equals("1")) {
            String data = Encryptor.getInstance().encrypt(ApiConfig.buildUserParams((String) hsData.get("userid"), (String) hsData.get("token")));
            String page = ApiConfig.webUrl + "user/verify?_qq5data=" + data;
            Logger.debug("FastRegisterHandler", RegisterRequest.class, "date : " + ApiConfig.webUrl + "user/verify");
            UserWebPresenter.start(request.activity, page, "web_page_without_user_header");
            // The session id and key are cleared, while the user id and tokens set above remain.
            SdkConfig.getInstance().setSessionId("");
            SdkConfig.getInstance().setSessionKey("");
        } else if (mobile_bind.equals("1") && !is_mobile.equals("1")) {
            String data = Encryptor.getInstance().encrypt(ApiConfig.buildUserParams((String) hsData.get("userid"), (String) hsData.get("token")));
            String page = ApiConfig.webUrl + "user/bind?_qq5data=" + data;
            UserWebPresenter.start(request.activity, page, "web_page_without_user_header");
            SdkConfig.getInstance().setSessionId("");
            SdkConfig.getInstance().setSessionKey("");
        } else {
            // The push request reads the token and user name from SdkConfig, so it must come after
            // the setters above.
            new MsgPushRequest(request.activity).send(ApiConfig.buildMsgPushParams(SdkConfig.getInstance().getToken(),
                    SdkConfig.getInstance().getUserName()));
            new ViewController(request.activity).openSessionPanel();
            EnterGameRequest.startHeartbeat();
            // The LoginCallBack is called only on this branch; both web-page branches leave it
            // uncalled.
            if (request.callback != null) request.callback.success((String) hsData.get("userid"),
                    (String) hsData.get("username"), (String) hsData.get("token"));
        }
    }

    /**
     * A failure reaches both the caller's callback and the user through a toast.
     */
    @Override
    public void onFailure(String msg) {
        if (request.callback != null) {
            request.callback.failed(msg);
        }
        ToastUtil.show(request.activity, msg);
    }
}
