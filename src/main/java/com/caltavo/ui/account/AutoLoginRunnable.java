package com.caltavo.ui.account;

import com.caltavo.util.CommonUtils;
import com.caltavo.controller.ViewController;
import com.caltavo.ui.userWeb.UserWebPresenter;

class AutoLoginRunnable implements Runnable {
    final AutoLoginCallback callback;
    final boolean isReady;
    final String token;
    final String username;
    final String userid;
    final String passport;

    AutoLoginRunnable(AutoLoginCallback callback, boolean ready, String token, String username, String userid, String passport) {
        this.callback = callback;
        this.isReady = ready;
        this.token = token;
        this.username = username;
        this.userid = userid;
        this.passport = passport;
    }

    @Override
    public void run() {
        if (!CommonUtils.isActivityValid(callback.dialog.activity)) return;

        if (callback.dialog.userChangeRequested) {
            callback.dialog.userChangeRequested = false;
            return;
        }

        callback.dialog.dismiss();
        // 回调登录成功
        if (isReady) {
            if (callback.dialog.callback != null)
                callback.dialog.callback.success(username, userid, passport);
            new ViewController(callback.dialog.activity).openSessionPanel();
        } else {
            UserWebPresenter.start(callback.dialog.activity, token, "web_page_without_user_header");
        }
    }
}
