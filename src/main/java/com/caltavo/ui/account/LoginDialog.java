/*
 * Login form built on BaseDialog: after show() inflates the layout, initViews finds the fields,
 * attaches the forgot-password, arrow, register and login listeners and pre-fills the saved
 * username and password from SpUtil. The arrow opens a PopupWindow listing accounts from
 * AccountDao, anchored under the account row, and onItemClick copies the picked account's username
 * and password into the fields and closes the popup. The inputs, arrow and popup are
 * package-private because the separate listener classes read them directly.
 */
package com.caltavo.ui.account;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltavo.api.LoginCallBack;
import com.caltavo.db.AccountDao;
import com.caltavo.entity.Account;
import com.caltavo.util.ResourceUtil;
import com.caltavo.util.SpUtil;
import com.caltavo.ui.dialog.BaseDialog;
import com.caltavo.ui.dialog.adapter.AccountListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录对话框
 */
public class LoginDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    /**
     * Read by LoginClickListener; the username also marks the current account in the popup.
     */
    EditText usernameInput;
    EditText passwordInput;

    /**
     * Switched to the up icon when the popup opens.
     */
    ImageView arrowIcon;

    private Button registerButton;
    private Button loginButton;
    private TextView forgetPasswordView;

    private ListView accountListView;
    /**
     * Created anew on each showAccountPopup and null until the first one.
     */
    PopupWindow accountPopup;
    private AccountListAdapter accountAdapter;
    /**
     * Raw list of Account, replaced by AccountDao.findAll on each popup; onItemClick indexes into
     * it, so it must be the same list the adapter shows.
     */
    private List accounts = new ArrayList();
    private RelativeLayout accountLayout;

    public LoginDialog(Activity activity, LoginCallBack callback) {
        super(activity, callback, ResourceUtil.getIdentifier(activity, "layout", "qq5_dialog_login"));
    }

    @Override
    protected void initViews() {
        applyDialogBackground();
        // 布局容器
        accountLayout = (RelativeLayout) findContentView(
                ResourceUtil.getIdentifier(activity, "", "qq5_dialog_account_rl"));

        // 找到相关view
        usernameInput = (EditText) findContentView(
                ResourceUtil.getIdentifier(activity, "", "qq5_dialog_username"));
        passwordInput = (EditText) findContentView(
                ResourceUtil.getIdentifier(activity, "", "qq5_dialog_password"));
        registerButton = (Button) findContentView(
                ResourceUtil.getIdentifier(activity, "", "qq5_dialog_fast_register"));
        loginButton = (Button) findContentView(
                ResourceUtil.getIdentifier(activity, "", "qq5_dialog_login"));
        forgetPasswordView = (TextView) findContentView(ResourceUtil.getIdentifier(
                activity, "", "qq5_dialog_forget_password"));
        forgetPasswordView.setOnClickListener(new ForgetPasswordClickListener(this));
        arrowIcon = (ImageView) findContentView(
                ResourceUtil.getIdentifier(
                        activity, "", "qq5_dialog_down_logo"));
        arrowIcon.setOnClickListener(new DownLogoClickListener(this));
        registerButton.setOnClickListener(new FastRegisterClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));

        // Runs last, after the fields are found, since it writes into them.
        fillSavedAccount();

    }

    /**
     * Returns without showing anything when AccountDao gives null or an empty list.
     */
    final void showAccountPopup() {
        accounts = AccountDao.getInstance(activity).findAll();
        if (accounts == null || accounts.size() <= 0) return;
        LayoutInflater lay = LayoutInflater.from(activity);
        View view = lay.inflate(
                ResourceUtil.getIdentifier(
                        activity, "layout", "qq5_dialog_login_pop_list"), null);
        accountListView = (ListView) view.findViewById(
                ResourceUtil.getIdentifier(activity, "", "qq5_pop_list"));
        // 在此处处理 listview 实现删除效果
        accountAdapter = new AccountListAdapter(
                activity, accounts, new DeleteAccountListener(this));

        // Trimmed so a username typed with surrounding spaces still matches its row, which the
        // adapter marks with its icon.
        String username = usernameInput.getText().toString().trim();
        accountAdapter.setSelectedUsername(username);

        accountListView.setAdapter(accountAdapter);
        accountListView.setDivider(new ColorDrawable(Color.parseColor("#00000000")));
        accountListView.setDividerHeight(1);
        // Width copies the account row's measured width, which is 0 before layout, so this relies
        // on the dialog having been drawn; the true flag makes the popup focusable.
        accountPopup = new PopupWindow(view, accountLayout.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        accountPopup.setFocusable(true);
        accountPopup.setOutsideTouchable(false);
        accountPopup.setBackgroundDrawable(new ColorDrawable(
                Color.parseColor("#00000000")));
        arrowIcon.setImageResource(
                ResourceUtil.getIdentifier(activity, "drawable", "qq5_icon_up"));
        // Shown as a drop-down below accountLayout; update() applies the focus, touch and
        // background settings made above.
        accountPopup.showAsDropDown(accountLayout);
        accountPopup.update();
        accountPopup.setOnDismissListener(new ArrowDismissListener(this));
        accountListView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // position indexes accounts, the list the adapter shows, so row n gives Account n; the
        // saved password is copied too.
        Account account = (Account) accounts.get(position);
        usernameInput.setText(account.getUsername());
        passwordInput.setText(account.getPassword());
        accountPopup.dismiss();
    }

    /**
     * 填入保存的用户名和密码
     */
    private void fillSavedAccount() {
        // Missing keys give empty fields.
        usernameInput.setText(
                SpUtil.getStringOrDefault(activity, "user_name", ""));
        passwordInput.setText(SpUtil.getStringOrDefault(activity, "password", ""));
    }
}
