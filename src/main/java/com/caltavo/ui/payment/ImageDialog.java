/*
 * Shows an image push message. After PushDialog's onCreate it shows the qq5_dialog_push_image
 * layout, finds the qq5_push_image view by resource name, and loads the message content into it. A
 * tap on the image goes to PushLinkClickListener with the message link.
 */
package com.caltavo.ui.payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.caltavo.entity.PushMsg;
import com.caltavo.util.ResourceUtil;

/**
 * 推送消息：图片，点击图片打开链接
 */
public class ImageDialog extends PushDialog
{
    public ImageDialog(Activity activity, PushMsg pushMsg)
    {
        super(activity, pushMsg);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        View view = showLayout("qq5_dialog_push_image");
        ImageView imageView = (ImageView)view.findViewById(ResourceUtil.getIdentifier(activity, "id", "qq5_push_image"));
        // BitmapUtils.display loads the image in the background and sets it on the view when it is
        // ready, so the dialog can appear before the picture.
        new BitmapUtils(activity).display(imageView, pushMsg.getMsgContent());
        imageView.setOnClickListener(new PushLinkClickListener(this, activity, pushMsg.getMsgLink()));
    }
}
