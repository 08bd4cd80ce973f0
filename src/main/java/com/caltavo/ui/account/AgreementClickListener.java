/*
 * Opens the agreement page on click: SdkConfig's app id and key are built into params and passed
 * through Encryptor. The result is appended as the _qq5data value to ApiConfig.baseUrl plus
 * wap/agreement.
 */
package com.caltavo.ui.account;

import android.view.View;

import com.caltavo.base.SdkConfig;
import com.caltavo.http.ApiConfig;
import com.caltavo.http.Encryptor;
import com.caltavo.ui.userWeb.UserWebPresenter;

import java.util.Map;

class AgreementClickListener implements View.OnClickListener {
    final PhoneRegisterDialog dialog;

    AgreementClickListener(PhoneRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Map<String,String> params = ApiConfig.buildAgreementParams(
                SdkConfig.getInstance().getAppId(), SdkConfig.getInstance().getAppKey());
        String data = Encryptor.getInstance().encrypt(params);

        String url = ApiConfig.baseUrl + "wap/agreement?_qq5data=" + data;
        // Opened without the user header, so the page's own title is shown in the title bar.
        UserWebPresenter.start(dialog.activity, url, "web_page_without_user_header");
    }
}
