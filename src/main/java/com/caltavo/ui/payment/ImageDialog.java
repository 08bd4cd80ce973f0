package com.caltavo.ui.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.caltavo.entity.PushMsg;
import com.caltavo.util.ResourceUtil;

/**
 * 推送消息：图片，点击图片打开链接
 */
public class ImageDialog extends AlertDialog
{
    private Activity activity;
    private PushMsg pushMsg;

    public ImageDialog(Activity activity1, PushMsg pushmsg)
    {
        super(activity1, ResourceUtil.getIdentifier(activity1, "style", "qq5_base_dialog_style"));
        activity = activity1;
        pushMsg = pushmsg;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getIdentifier(activity, "layout", "qq5_dialog_push_image"), null);
        setContentView(view);
        ImageView imageview = (ImageView)view.findViewById(ResourceUtil.getIdentifier(activity, "id", "qq5_push_image"));
        TextView closeView = (TextView)view.findViewById(ResourceUtil.getIdentifier(activity, "id", "qq5_push_close"));
        new BitmapUtils(activity).display(imageview, pushMsg.getMsgContent());
        imageview.setOnClickListener(new PushLinkClickListener(this, activity, pushMsg.getMsgLink()));
        closeView.setOnClickListener(new PushCloseClickListener(this));
    }
}
