package com.caltavo.ui.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caltavo.entity.PushMsg;
import com.caltavo.util.ResourceUtil;

/**
 * 推送消息：文字，有链接时显示“查看详情”
 */
public class TextDialog extends AlertDialog
{
    private Activity activity;
    private PushMsg pushMsg;

    public TextDialog(Activity activity1, PushMsg pushmsg)
    {
        super(activity1, ResourceUtil.getIdentifier(activity1, "style", "qq5_base_dialog_style"));
        activity = activity1;
        pushMsg = pushmsg;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getIdentifier(activity, "layout", "qq5_dialog_push_text"), null);
        setContentView(view);
        TextView contentView = (TextView)view.findViewById(ResourceUtil.getIdentifier(activity, "id", "qq5_push_text"));
        TextView linkView = (TextView)view.findViewById(ResourceUtil.getIdentifier(activity, "id", "qq5_push_link"));
        TextView closeView = (TextView)view.findViewById(ResourceUtil.getIdentifier(activity, "id", "qq5_push_close"));
        contentView.setText(pushMsg.getMsgContent());
        if(TextUtils.isEmpty(pushMsg.getMsgLink()))
            linkView.setVisibility(View.GONE);
        else
            linkView.setOnClickListener(new PushLinkClickListener(this, activity, pushMsg.getMsgLink()));
        closeView.setOnClickListener(new PushCloseClickListener(this));
    }
}
