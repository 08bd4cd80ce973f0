/*
 * Builds the phone registration dialog from the qq5_dialog_phone_register layout and wires its
 * controls. initViews finds the agreement box and the phone and code fields, which
 * EnterGameClickListener reads at click time. It gives each clickable view its own listener:
 * agreement page, back to login, switch to fast registration, submit, and send code. Each listener
 * keeps this dialog and reads its package-private fields, activity and callback; the views and the
 * countdown stay null until initViews has run.
 */
package com.caltavo.ui.account;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltavo.api.LoginCallBack;
import com.caltavo.ui.dialog.BaseDialog;
import com.caltavo.util.ResourceUtil;

/**
 * 手机注册
 */
public class PhoneRegisterDialog extends BaseDialog {
    CheckBox agreeCheckBox;
    EditText phoneField;
    EditText codeField;
    CountDownTimer countdown;

    public PhoneRegisterDialog(Activity activity, final LoginCallBack callBack) {
        super(activity, callBack, ResourceUtil.getIdentifier(activity, "layout", "qq5_dialog_phone_register"));
    }

    /**
     * 初始化界面
     */
    protected void initViews() {
        applyDialogBackground();

        // Kept in fields rather than locals because the listeners read them later, at click time.
        agreeCheckBox = (CheckBox) findContentView(ResourceUtil.getIdentifier(activity, "id", "qq5_dialog_register_cbx"));
        phoneField = (EditText) findContentView(ResourceUtil.getIdentifier(activity, "id", "qq5_dialog_phone_number"));
        codeField = (EditText) findContentView(ResourceUtil.getIdentifier(activity, "id", "qq5_dialog_verification_code"));

        TextView regTerms = (TextView) findContentView(ResourceUtil.getIdentifier(activity, "id", "qq5_dialog_regist_item"));
        regTerms.setOnClickListener(new AgreementClickListener(this));

        TextView phoneLogin = (TextView) findContentView(ResourceUtil.getIdentifier(activity, "id", "qq5_dialog_backgame"));
        phoneLogin.setOnClickListener(new BackToGameClickListener(this));

        LinearLayout fastView = (LinearLayout) findContentView(ResourceUtil.getIdentifier(activity, "id", "qq5_dialog_fast_register"));
        fastView.setOnClickListener(new PhoneFastRegisterClickListener(this));

        Button enterGame = (Button) findContentView(ResourceUtil.getIdentifier(activity, "id", "qq5_dialog_enter_game"));
        enterGame.setOnClickListener(new EnterGameClickListener(this));

        sendVerificationCode();
    }

    /**
     * 验证码
     */
    private void sendVerificationCode() {
        Button sendButton = (Button) findContentView(ResourceUtil.getIdentifier(activity, "id", "qq5_dialog_send_msg"));
        // Runs 60000 ms in 1000 ms steps: SendCodeTimer shows the seconds left on the send button,
        // then restores the button after about a minute.
        countdown = new SendCodeTimer(this, 60000, 1000, sendButton);
        sendButton.setOnClickListener(new SendCodeClickListener(this, sendButton));
    }

    /**
     * Cancels the code countdown; countdown is set only in sendVerificationCode, so calling this
     * before initViews throws NullPointerException.
     */
    final void stopCountdown() {
        countdown.cancel();
    }
}
