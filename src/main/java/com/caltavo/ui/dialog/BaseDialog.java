/*
 * Base for the account dialogs: it wraps an AlertDialog rather than extending one, and subclasses
 * give a layout id and fill in initViews. show() must come first, since it creates the
 * AlertDialog, sets up its window, inflates contentView and only then calls initViews, so
 * findContentView and applyDialogBackground work only from there on. The dialog ignores cancel by
 * back or outside touch; the back key goes to BackKeyListener, whose exit path runs through
 * DialogExitCallBack.
 */
package com.caltavo.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.caltavo.api.LoginCallBack;
import com.caltavo.f.DensityUtil;
import com.caltavo.util.ResourceUtil;
import com.caltavo.ui.dialog.listener.BackKeyListener;

public abstract class BaseDialog {

    /**
     * activity, callback and contentView are read directly by the listener classes; contentView is
     * null until show().
     */
    public Activity activity;
    public LoginCallBack callback;
    public View contentView;
    protected AlertDialog dialog;

    private int layoutId; // 根布局id
    private int gravity;

    public BaseDialog(Activity activity, LoginCallBack callback, int layoutId) {
        this.activity = activity;
        this.callback = callback;
        this.layoutId = layoutId;
    }

    public void show() {
        int style = ResourceUtil.getIdentifier(activity, "style", "qq5_base_dialog_style");
        dialog = new AlertDialog.Builder(activity, style).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // 设置返回键监听
        dialog.setOnKeyListener(new BackKeyListener(activity, new DialogExitCallBack(this)));
        // The window is shown before it is configured; the flags, layout and content below go to
        // the live window.
        dialog.show();
        Window window = dialog.getWindow();
        // 解除限制，允许弹出输入法
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // 设置Layout
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.3f;
        if (gravity > 0) {
            params.gravity = gravity;
            params.y = 50;
        }

        window.setAttributes(params);

        // 设置Content
        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        // contentView is inflated with no parent, so its root layout attributes are dropped and
        // the WRAP_CONTENT window size governs it.
        window.setContentView(contentView);
        initViews();
    }

    protected View findContentView(int id) {
        return contentView.findViewById(id);
    }

    protected abstract void initViews();

    protected void applyDialogBackground() {
        setViewBackground(
                contentView,
                createBackground("#f4f4f4", true, DensityUtil.dp2px(activity, 3.0f)));
    }


    /**
     * 关闭对话框
     */
    public void dismiss() {
        // dialog is null before show(), so calling dismiss() earlier does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 设置背景
     */
    public void setViewBackground(View view, Drawable background) {
        // setBackground exists from API 16; older releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }


    /**
     * 动态创建背景
     */
    public GradientDrawable createBackground(String color, boolean corner, int radius) {
        // Color.parseColor throws on a format it cannot read; radius is in pixels and used only
        // when corner is true, e.g. applyDialogBackground passes 3 dp converted to pixels.
        GradientDrawable background = null;
        if (corner) {
            int backgroundColor = Color.parseColor(color);
            background = new GradientDrawable();
            background.setColor(backgroundColor);
            background.setCornerRadius(radius);
        } else {
            int backgroundColor = Color.parseColor(color);
            background = new GradientDrawable();
            background.setColor(backgroundColor);
        }
        return background;
    }
}
