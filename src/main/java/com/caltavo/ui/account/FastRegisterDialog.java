/*
 * Quick-registration form built on BaseDialog: initViews runs from show() after the layout is
 * inflated, finds the username, password and agreement fields and wires the agreement, back,
 * submit and phone-registration controls to their listeners. Those listeners read the fields
 * directly, so they must be assigned before any click. Username and password are pre-filled from
 * SdkConfig; when no preset username exists, a RegUsernameRequest is sent first and this dialog,
 * as its RegUsernameListener, fills the fields in onUsernameReady.
 */
package com.caltavo.ui.account;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltavo.api.LoginCallBack;
import com.caltavo.base.SdkConfig;
import com.caltavo.request.RegUsernameListener;
import com.caltavo.request.RegUsernameRequest;
import com.caltavo.http.ApiConfig;
import com.caltavo.util.ChannelUtils;
import com.caltavo.util.ResourceUtil;
import com.caltavo.ui.dialog.BaseDialog;

public class FastRegisterDialog extends BaseDialog implements RegUsernameListener {

    /**
     * Read by RegisterSubmitListener, which validates and sends their text.
     */
    EditText usernameInput;
    EditText passwordInput;

    /**
     * Must be ticked before RegisterSubmitListener sends anything.
     */
    CheckBox agreeCheckBox;

    public FastRegisterDialog(Activity activity, LoginCallBack callback) {
        super(activity, callback,
                ResourceUtil.getIdentifier(activity, "layout", "qq5_dialog_fast_register"));
    }

    @Override
    protected void initViews() {
        applyDialogBackground();
        usernameInput = (EditText) findContentView(
                ResourceUtil.getIdentifier(activity, "", "qq5_dialog_username"));
        passwordInput = (EditText) findContentView(
                ResourceUtil.getIdentifier(activity, "", "qq5_dialog_password"));

        agreeCheckBox = (CheckBox) findContentView(
                ResourceUtil.getIdentifier(activity, "", "qq5_dialog_register_cbx"));

        TextView text = (TextView) findContentView(
                ResourceUtil.getIdentifier(activity, "", "qq5_dialog_regist_item"));
        text.setOnClickListener(new RegisterAgreementClickListener(this));

        TextView backGame = (TextView) findContentView(
                ResourceUtil.getIdentifier(activity, "", "qq5_dialog_backgame"));
        backGame.setOnClickListener(new BackClickListener(this));

        Button enterGame = (Button) findContentView(
                ResourceUtil.getIdentifier(activity, "", "qq5_dialog_entergame"));
        enterGame.setOnClickListener(new RegisterSubmitListener(this));

        LinearLayout linearLayout = (LinearLayout) findContentView(
                ResourceUtil.getIdentifier(activity, "", "qq5_dialog_phone_register"));
        linearLayout.setOnClickListener(new PhoneRegisterClickListener(this));

        //是否缺少预填的账号
        boolean needFetchUsername = TextUtils.isEmpty(SdkConfig.getInstance().getPresetUsername());

        // 没有预填的账号时，先拉取一次用户名
        if (needFetchUsername) {
            // This dialog is passed as the listener so the response can call onUsernameReady.
            new RegUsernameRequest(this)
                    .send(ApiConfig.regUsernameParams(ChannelUtils.getChannel(activity)));
        } else {
            onUsernameReady();
        }
    }

    /**
     * Copies the SdkConfig presets, as they are at call time, into both fields; usernameInput and
     * passwordInput must already be found by initViews.
     */
    @Override
    public void onUsernameReady() {

        // 填入注册界面的用户名和密码
        usernameInput.setText(SdkConfig.getInstance().getPresetUsername());
        passwordInput.setText(SdkConfig.getInstance().getPresetPassword());
    }
}
