/*
 * Links UserWebActivity to its page logic and starts it. refresh calls bindViews before loadPage
 * because loadPage uses views that bindViews finds. start builds an explicit intent for
 * UserWebActivity whose action picks the header mode and whose url extra is the page to load;
 * openWebPage uses it for a new headerless page.
 */
package com.caltavo.ui.userWeb;

import android.app.Activity;
import android.content.Intent;

public class UserWebPresenter{
    UserWebContract view;
    UserWebModel model;

    public UserWebPresenter(UserWebContract view, UserWebModel model) {
        this.view = view;
        this.model = model;
    }

    /**
     * 绑定视图并加载页面
     */
    public void refresh() {
        view.bindViews();
        view.loadPage();
    }

    /**
     * 打开web页面
     */
    public void openWebPage(String url) {
        start(view.getActivity(), url, "web_page_without_user_header");
    }

    /**
     * 设置WebView的标题
     */
    public void setPageTitle(String title) {
        view.setTitle(title);
    }

    public static void start(Activity activity, String url, String action) {
        Intent intent = new Intent();
        intent.setClass(activity, UserWebActivity.class);
        intent.setAction(action);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
