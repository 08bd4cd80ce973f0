/*
 * Handles the float menu's buttons for a ViewController. Home, gift and strategy each encrypt the
 * current user id and token from SdkConfig, append the result to a page under ApiConfig.baseUrl as
 * the _qq5data query parameter, and open it on the controller's activity. Close only shows a
 * toast.
 */
package com.caltavo.controller;

import com.caltavo.a.FloatActionListener;
import com.caltavo.http.ApiConfig;
import com.caltavo.http.Encryptor;
import com.caltavo.base.SdkConfig;
import com.caltavo.util.ToastUtil;
import com.caltavo.ui.userWeb.UserWebPresenter;

class FloatMenuHandler implements FloatActionListener {
    /**
     * Supplies the activity that pages and toasts open on, which is the one passed to
     * ViewController's constructor.
     */
    final ViewController viewController;

    FloatMenuHandler(ViewController viewController){
        this.viewController=viewController;
    }

    @Override
    public void onHomeClick() {
        String params = Encryptor.getInstance().encrypt(ApiConfig.buildUserParams(SdkConfig.getInstance().getUserId(),SdkConfig.getInstance().getToken()));
        String path = ApiConfig.baseUrl + "wap/ucenter" + "?_qq5data=" + params;
        // The home page uses the layout with a user header; gifts and articles use the layout
        // without one.
        UserWebPresenter.start(viewController.activity, path, "web_page_with_user_header");
    }

    @Override
    public void onGiftClick() {
        String params = Encryptor.getInstance().encrypt(ApiConfig.buildUserParams(SdkConfig.getInstance().getUserId(),SdkConfig.getInstance().getToken()));
        String path = ApiConfig.baseUrl + "wap/gifts" + "?_qq5data=" + params;
        UserWebPresenter.start(viewController.activity, path, "web_page_without_user_header");
    }

    @Override
    public void onStrategyClick() {
        String params = Encryptor.getInstance().encrypt(ApiConfig.buildUserParams(SdkConfig.getInstance().getUserId(),SdkConfig.getInstance().getToken()));
        String path = ApiConfig.baseUrl + "wap/articles" + "?_qq5data=" + params;
        UserWebPresenter.start(viewController.activity, path, "web_page_without_user_header");
    }

    @Override
    public void onCloseClick() {
        // The toast tells the player that shaking shows the float ball again; this handler does
        // not hide anything itself.
        ToastUtil.show(viewController.activity, "摇一摇再次显示悬浮球哦！");
    }
}
