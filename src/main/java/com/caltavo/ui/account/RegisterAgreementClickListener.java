/*
 * Agreement link on FastRegisterDialog: encrypts the agreement parameters built from the SdkConfig
 * app id and channel, appends the result to ApiConfig.webUrl and opens it in the web page without
 * the user header.
 */
package com.caltavo.ui.account;

import android.view.View;

import com.caltavo.base.SdkConfig;
import com.caltavo.http.ApiConfig;
import com.caltavo.http.Encryptor;
import com.caltavo.ui.userWeb.UserWebPresenter;

class RegisterAgreementClickListener implements View.OnClickListener {

    final FastRegisterDialog dialog;

    RegisterAgreementClickListener(FastRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        String data = Encryptor.getInstance().encrypt(ApiConfig.agreementParams(SdkConfig.getInstance().getAppId(), SdkConfig.getInstance().getChannel()));
        String url = ApiConfig.webUrl + "" + data;
        UserWebPresenter.start(dialog.activity, url, "web_page_without_user_header");
    }
}
