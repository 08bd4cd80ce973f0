/*
 * Opens a push message's link in a UserWebPresenter page without the user header, then closes the
 * message dialog it was built with.
 */
package com.caltavo.ui.payment;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.caltavo.ui.userWeb.UserWebPresenter;

/**
 * 推送消息的链接：在网页中打开并关闭消息框
 */
class PushLinkClickListener
        implements View.OnClickListener
{
    final Dialog dialog;
    final Activity activity;
    final String link;

    PushLinkClickListener(Dialog dialog, Activity activity, String link)
    {
        this.dialog = dialog;
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onClick(View view)
    {
        // TextUtils.isEmpty also covers null, so a missing or blank link makes the click do
        // nothing and leaves the dialog open.
        if(TextUtils.isEmpty(link))
            return;
        UserWebPresenter.start(activity, link, "web_page_without_user_header");
        dialog.dismiss();
    }
}
