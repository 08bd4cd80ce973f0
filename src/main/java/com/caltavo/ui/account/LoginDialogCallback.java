package com.caltavo.ui.account;

import com.caltavo.request.LoginListener;
import com.caltavo.ui.userWeb.UserWebPresenter;
import com.caltavo.util.ToastUtil;
import com.caltavo.controller.ViewController;

/**
 * 登录回调
 */
class LoginDialogCallback implements LoginListener {
    /**
     * Callback for the login dialog's login; a finished login goes to the session panel, one that
     * still needs verification or phone binding is sent to that web page.
     */
    final LoginClickListener owner;

    LoginDialogCallback(LoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isSuccess, String page, String id, String username, String token) {
        // The dialog is closed before either branch, so both outcomes leave it dismissed.
        owner.dialog.dismiss();
        // false here is not an error; page is the web page still needed, such as verification or
        // phone binding.
        if (isSuccess) {
            if (owner.dialog.callback != null) {
                owner.dialog.callback.success(id,username,token);
            }
            // The session panel opens only after the caller's success callback has run.
            ViewController viewController = new ViewController(owner.dialog.activity);
            viewController.openSessionPanel();
        } else {
            // page is opened as a web address while the dialog is already dismissed.
            UserWebPresenter.start(owner.dialog.activity, page, "web_page_without_user_header");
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
