/*
 * Acts on the delayed auto-login outcome: unless CommonUtils.isActivityValid rejects the activity
 * or the user asked to change accounts, it closes AutoLoginDialog, then either reports success and
 * opens the session panel or opens the returned page in the web view.
 */
package com.caltavo.ui.account;

import com.caltavo.util.CommonUtils;
import com.caltavo.controller.ViewController;
import com.caltavo.ui.userWeb.UserWebPresenter;

class AutoLoginRunnable implements Runnable {
    final AutoLoginCallback callback;
    final boolean isSuccess;
    final String page;
    final String id;
    final String username;
    final String token;

    AutoLoginRunnable(AutoLoginCallback callback, boolean isSuccess, String page, String id, String username, String token) {
        this.callback = callback;
        this.isSuccess = isSuccess;
        this.page = page;
        this.id = id;
        this.username = username;
        this.token = token;
    }

    @Override
    public void run() {
        if (!CommonUtils.isActivityValid(callback.dialog.activity)) return;

        // The flag is cleared so it is consumed once; ChangeUserClickListener has already
        // dismissed this dialog and shown LoginDialog.
        if (callback.dialog.userChangeRequested) {
            callback.dialog.userChangeRequested = false;
            return;
        }

        callback.dialog.dismiss();
        // 回调登录成功
        if (isSuccess) {
            if (callback.dialog.callback != null)
                callback.dialog.callback.success(id, username, token);
            new ViewController(callback.dialog.activity).openSessionPanel();
        } else {
            UserWebPresenter.start(callback.dialog.activity, page, "web_page_without_user_header");
        }
    }
}
