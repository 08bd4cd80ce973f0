/*
 * Shows a non-cancellable panel with the saved username and at once sends a login request built
 * from the username and password stored in SpUtil. The result goes to AutoLoginCallback, which
 * waits 1.5 seconds before AutoLoginRunnable acts on it. During that wait the underlined
 * change-user link sets userChangeRequested and switches to LoginDialog, and the runnable then
 * drops the result. Unlike the other account dialogs, it extends AlertDialog directly and builds
 * its view in onCreate, so the request is sent when show() creates it.
 */
package com.caltavo.ui.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.caltavo.api.LoginCallBack;
import com.caltavo.request.LoginRequest;
import com.caltavo.http.ApiConfig;
import com.caltavo.f.DensityUtil;
import com.caltavo.util.PasswordUtil;
import com.caltavo.util.ResourceUtil;
import com.caltavo.util.SpUtil;

public class AutoLoginDialog extends AlertDialog {

    Activity activity;
    LoginCallBack callback;

    /**
     * Set by ChangeUserClickListener and read and reset by AutoLoginRunnable, so a late result
     * neither dismisses anything nor reports success after the user switched accounts.
     */
    boolean userChangeRequested = false;

    private TextView changeUserView;

    public AutoLoginDialog(Activity activity, LoginCallBack callback) {
        super(activity);
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = ResourceUtil.getIdentifier(activity, "layout", "qq5_dialog_auto_login");

        View view = LayoutInflater.from(activity).inflate(id, null);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        assert window != null;

        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = DensityUtil.dp2px(activity, 250.0f);
        params.gravity = Gravity.TOP; // 这样的话，y就可以用来摆放位置了
        params.y = DensityUtil.dp2px(activity, 30.0f);

        changeUserView = (TextView) view.findViewById(
                ResourceUtil.getIdentifier(activity, "", "qq5_dialog_change_user"));
        changeUserView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        TextView username = (TextView) view.findViewById(
                ResourceUtil.getIdentifier(activity, "", "ch_dialog_username"));
        username.setText("" + SpUtil.getString(activity, "user_name"));

        changeUserView.setOnClickListener(new ChangeUserClickListener(this));

        // The stored plain password goes to LoginRequest on its own, while the params carry the
        // PasswordUtil-encoded form.
        new LoginRequest(activity, new AutoLoginCallback(this),
                SpUtil.getString(activity, "password")).send(
                ApiConfig.loginParams(
                        SpUtil.getString(activity, "user_name"),
                        PasswordUtil.encode(SpUtil.getString(activity, "password"))));
    }
}
