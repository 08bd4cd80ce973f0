package com.caltavo.ui.account;

import com.caltavo.request.LoginListener;
import com.caltavo.ui.userWeb.UserWebPresenter;
import com.caltavo.util.ToastUtil;
import com.caltavo.controller.ViewController;

/**
 * 登录回调
 */
class RegisterCallback2 implements LoginListener {
    /**
     * Callback for login during registration; real-name users go to the session panel, others are
     * sent to a web page.
     */
    final LoginClickListener owner;

    RegisterCallback2(LoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isRealName, String msg, String uid, String userName, String password) {
        // The dialog is closed before either branch, so both outcomes leave it dismissed.
        owner.dialog.dismiss();
        if (isRealName) {
            if (owner.dialog.callback != null) {
                owner.dialog.callback.success(uid,userName,password);
            }
            ViewController viewController = new ViewController(owner.dialog.activity);
            viewController.openSessionPanel();
        } else {
            // Here msg is used as the URL of the page opened without the user header.
            UserWebPresenter.start(owner.dialog.activity, msg, "web_page_without_user_header");
        }
    }

    @Override
    public void onFailure(String msg) {
        // The dialog stays open on failure; the caller is told first, then a toast shows the
        // message.
        if (owner.dialog.callback != null) {
            owner.dialog.callback.failed(msg);
        }
        ToastUtil.show(owner.dialog.activity, msg);
    }
}
