/*
 * Owns the SDK's dialogs and float menu for the activity passed to its constructor. Login, auto
 * login, pay and exit dialogs are built fresh on each call and shown at once, while
 * openSessionPanel and closeSession bind the float menu to that activity. The last pay dialog and
 * its callback are kept so that handlePayResult can turn an activity result into a PayCallBack
 * call and then dismiss the dialog. Each new pay dialog replaces both, so results go to the most
 * recent payment.
 */
package com.caltavo.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.caltavo.a.FloatManager;
import com.caltavo.api.ExitCallBack;
import com.caltavo.api.LoginCallBack;
import com.caltavo.api.PayCallBack;
import com.caltavo.ui.account.AutoLoginDialog;
import com.caltavo.ui.account.LoginDialog;
import com.caltavo.ui.payment.ExitDialog;
import com.caltavo.ui.payment.PayDialog;

public class ViewController {

    /**
     * Activity from construction, used by the float menu, its handler and the login dialog; the
     * auto login, pay and exit dialogs use the activity passed to their own methods instead.
     */
    Activity activity;
    /**
     * Latest pay dialog and callback; they are overwritten by each showPayDialog, read by
     * handlePayResult, and null until a payment is shown.
     */
    PayDialog payDialog;
    PayCallBack payCallBack;

    public ViewController(Activity activity){
        this.activity=activity;
    }

    /**
     * Sets the activity before the listener and before show; each call registers a new
     * FloatMenuHandler bound to this controller.
     */
    public void openSessionPanel() {
        FloatManager.getInstance().setActivity(activity);
        FloatManager.setActionListener(new FloatMenuHandler(this));
        FloatManager.getInstance().show();
    }

    /**
     * Reverses openSessionPanel, clearing the listener before hiding the menu.
     */
    public void closeSession() {
        FloatManager.getInstance().setActivity(activity);
        FloatManager.clearActionListener();
        FloatManager.getInstance().hide();
    }

    public void showPayDialog(Activity activity, String gameOrderNo, String serverId, String amount, String itemId, String callbackUrl,PayCallBack callBack) {
        payCallBack=callBack;
        // A null callbackUrl also becomes "" here.
        payDialog = new PayDialog(activity, gameOrderNo, serverId, amount, itemId,
                callbackUrl == null ? "" : callbackUrl, callBack);
        payDialog.show();
    }

    public void showLoginDialog(LoginCallBack callback) {
        LoginDialog loginDialog = new LoginDialog(activity, callback);
        loginDialog.show();
    }

    public void showAutoLoginDialog(Activity activity, LoginCallBack callback) {
        AutoLoginDialog autoLoginDialog = new AutoLoginDialog(activity, callback);
        autoLoginDialog.show();
    }

    public void showExitDialog(Activity activity, ExitCallBack callback) {
        ExitDialog exitDialog = new ExitDialog(activity, callback);
        exitDialog.show();
    }

    public void handlePayResult(int requestCode, int resultCode, Intent data) {
        // 4128: result code that carries a payment response
        if (resultCode == 4128) {
            String respCode = data.getExtras().getString("respCode");
            String respMessage = data.getExtras().getString("respMessage");
            // respCode "1" calls success("success"), "0" calls failed("process"), and any other
            // code calls failed("fail"); an empty code or message skips the callback altogether.
            if (!TextUtils.isEmpty(respCode) && !TextUtils.isEmpty(respMessage)) {
                switch (respCode) {
                    case "1":
                        if (payCallBack != null) {
                            payCallBack.success("success");
                        }
                        break;
                    case "0":
                        if (payCallBack != null) {
                            payCallBack.failed("process");
                        }
                        break;
                    case "-1":
                    case "-2":
                    case "-3:":
                        if (payCallBack != null) {
                            payCallBack.failed("fail");
                        }
                        break;
                    default:
                        if (payCallBack != null) {
                            payCallBack.failed("fail");
                        }
                        break;

                }
            }
        }
        // Runs for every result code, so the pay dialog closes even when no callback was made.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }
}
