package com.caltavo.ui.account;

import android.view.View;

import com.caltavo.base.SdkConfig;
import com.caltavo.net.ApiConfig;
import com.caltavo.net.Encryptor;
import com.caltavo.ui.userWeb.UserWebPresenter;

class RegisterClickListener implements View.OnClickListener {

    final FastRegisterDialog dialog;

    RegisterClickListener(FastRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        String data = Encryptor.getInstance().encrypt(ApiConfig.agreementParams(SdkConfig.getInstance().getAppId(), SdkConfig.getInstance().getChannelId()));
        String url = ApiConfig.WEB_URL + "" + data;
        UserWebPresenter.start(dialog.activity, url, "web_page_without_user_header");
    }
}
