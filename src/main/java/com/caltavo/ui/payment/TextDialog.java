/*
 * Shows a push message as plain text in the qq5_dialog_push_text layout; the view is built in
 * onCreate, which runs on the first show, so the content view and close button exist only from
 * then on.
 */
package com.caltavo.ui.payment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.caltavo.entity.PushMsg;
import com.caltavo.util.ResourceUtil;

/**
 * 推送消息：文字，有链接时显示“查看详情”
 */
public class TextDialog extends PushDialog
{
    public TextDialog(Activity activity, PushMsg pushMsg)
    {
        super(activity, pushMsg);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        View view = showLayout("qq5_dialog_push_text");
        // Both ids must exist in that layout; the casts and the calls below fail otherwise.
        TextView contentView = (TextView)view.findViewById(ResourceUtil.getIdentifier(activity, "id", "qq5_push_text"));
        TextView linkView = (TextView)view.findViewById(ResourceUtil.getIdentifier(activity, "id", "qq5_push_link"));
        contentView.setText(pushMsg.getMsgContent());
        // With no link the qq5_push_link view is hidden; with one, tapping it opens the link in a
        // web page and dismisses this dialog.
        if(TextUtils.isEmpty(pushMsg.getMsgLink()))
            linkView.setVisibility(View.GONE);
        else
            linkView.setOnClickListener(new PushLinkClickListener(this, activity, pushMsg.getMsgLink()));
    }
}
