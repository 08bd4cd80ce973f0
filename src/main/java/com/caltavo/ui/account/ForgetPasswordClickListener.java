/*
 * Forgot-password link on LoginDialog: encrypts the forgot-password parameters with Encryptor,
 * appends the result to ApiConfig.webUrl and opens that address in the user web page without the
 * user header.
 */
package com.caltavo.ui.account;

import android.view.View;

import com.caltavo.http.ApiConfig;
import com.caltavo.http.Encryptor;
import com.caltavo.ui.userWeb.UserWebPresenter;

class ForgetPasswordClickListener implements View.OnClickListener {

    final LoginDialog dialog;

    ForgetPasswordClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String data = Encryptor.getInstance().encrypt(ApiConfig.forgetPasswordParams());
        String url = ApiConfig.webUrl + "" + data;
        UserWebPresenter.start(dialog.activity, url, "web_page_without_user_header");
    }
}
