/*
 * Builds and shows a one-button alert. setMessage and setType feed build(), which creates the
 * dialog, and show() displays it. With no context, or if build() was never called, show() only
 * logs the message.
 */
package com.bramelio.plugin.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.log.LogUtils;

/**
 * 插件提示对话框<br>
 * 类型 0：缺少参数；1：校验失败
 */
public final class DialogBuilder {

    private final Context context;
    private String message;
    private int type;
    private AlertDialog dialog;

    /**
     * @param context 上下文，为null时使用PluginConfig.context，二者皆无则只记日志
     */
    public DialogBuilder(Context context) {
        this.context = context != null ? context : PluginConfig.context;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public DialogBuilder build() {
        if (context != null) {
            // Type 0, the default, gives the missing-parameter title and any other value gives the
            // verification-failure title. The button has no listener, so a tap just closes the
            // dialog.
            dialog = new AlertDialog.Builder(context)
                    .setTitle(type == 0 ? "缺少参数" : "支付校验失败")
                    .setMessage(message)
                    .setPositiveButton("确定", null)
                    .create();
        }
        return this;
    }

    public void show() {
        if (dialog == null) {
            LogUtils.w("无上下文，提示未显示: " + message);
            return;
        }
        dialog.show();
    }
}
