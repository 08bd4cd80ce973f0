/*
 * Base for push-message dialogs. The constructor applies the qq5_base_dialog_style theme, looked
 * up by name through ResourceUtil, and keeps the activity and message for subclasses. Subclasses
 * call showLayout from onCreate to inflate a named layout, make it the content and wire its close
 * view.
 */
package com.caltavo.ui.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.caltavo.entity.PushMsg;
import com.caltavo.util.ResourceUtil;

/**
 * 推送消息框：显示消息布局，关闭按钮关闭
 */
abstract class PushDialog extends AlertDialog
{
    protected Activity activity;
    protected PushMsg pushMsg;

    PushDialog(Activity activity, PushMsg pushMsg)
    {
        super(activity, ResourceUtil.getIdentifier(activity, "style", "qq5_base_dialog_style"));
        this.activity = activity;
        this.pushMsg = pushMsg;
    }

    /**
     * 显示消息布局并接上关闭按钮
     */
    protected View showLayout(String layout)
    {
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getIdentifier(activity, "layout", layout), null);
        setContentView(view);
        // Every layout passed here needs a view with id qq5_push_close, or findViewById returns
        // null and this call throws.
        view.findViewById(ResourceUtil.getIdentifier(activity, "id", "qq5_push_close"))
                .setOnClickListener(new PushCloseClickListener(this));
        return view;
    }
}
