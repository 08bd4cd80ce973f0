/*
 * Success handler for RegisterRequest: closes the quick-register dialog, saves its contentView to
 * the album under the current time in milliseconds, and tells the user so.
 */
package com.caltavo.ui.account;

import com.caltavo.request.RegisterListener;
import com.caltavo.util.ToastUtil;

class RegisterCallback implements RegisterListener {

    final RegisterSubmitListener listener;

    RegisterCallback(RegisterSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.dialog.dismiss();
        ToastUtil.saveViewToAlbum(listener.dialog.activity, listener.dialog.contentView, System.currentTimeMillis() + "");
        ToastUtil.show(listener.dialog.activity, "您的账号和密码已保存到你的相册中！");
    }
}
