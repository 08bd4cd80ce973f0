/*
 * A modal loading dialog whose style and layout are looked up by name through ResourceUtil each
 * time it is built.
 */
package com.caltavo.ui.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.caltavo.util.ResourceUtil;

/**
 * 加载中提示框
 */
public class LoadingDialog extends AlertDialog
{
    private Activity activity;

    public LoadingDialog(Activity activity)
    {
        super(activity, ResourceUtil.getIdentifier(activity, "style", "qq5_base_dialog_style"));
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Neither the back key nor a touch outside closes it, so the code that shows it must also
        // dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getIdentifier(activity, "layout", "qq5_dialog_loading"), null);
        setContentView(view);
    }
}
