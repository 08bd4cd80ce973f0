/*
 * Sets up a PromptDialog with fixed title, message and button texts, and makes
 * ExitConfirmClickListener the approve action; no dialog method is overridden.
 */
package com.caltavo.ui.payment;

import android.app.Activity;

import com.caltavo.api.ExitCallBack;

/**
 * 退出游戏确认框：确定回调 exit，取消只关闭
 */
public class ExitDialog extends PromptDialog
{
    public ExitDialog(Activity activity, ExitCallBack callback)
    {
        super(activity);
        withTitle("提示");
        withContent("确定要退出游戏吗？");
        withApproveText("退出");
        withCancelText("取消");
        withApproveListener(new ExitConfirmClickListener(callback));
    }
}
