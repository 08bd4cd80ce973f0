/*
 * Wraps an AlertDialog that shows inflated popup content against the left or right screen edge
 * with the matching animation style. show must run before dismiss, getLayoutParams or
 * updateLayoutParams, since it creates the dialog they use. FloatManager reads the live window
 * attributes after show, edits x and y, and passes them back. Tapping outside the dialog or
 * pressing back closes it, which fires the dismiss listener.
 */
package com.caltavo.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.caltavo.util.ResourceUtil;

/**
 * 弹出窗口
 */
public class PopupDialog {
    private Activity activity;
    private boolean leftSide = false;
    private AlertDialog dialog;
    private View content;
    private DialogInterface.OnDismissListener dismissListener;

    public PopupDialog(Activity act, View content, DialogInterface.OnDismissListener dismissListener, boolean leftSide) {
        this.activity = act;
        this.leftSide = leftSide;
        this.content = content;
        this.dismissListener = dismissListener;
    }

    /**
     * Builds a new dialog on each call, replacing the reference to any earlier one.
     */
    public void show() {
        dialog = new AlertDialog.Builder(activity, ResourceUtil.getIdentifier(activity, "style", "qq5_no_bg_style")).create();
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // 设置窗口显示
        if (leftSide) {
            // 左侧显示
            window.setGravity(Gravity.LEFT);
            window.setWindowAnimations(ResourceUtil.getIdentifier(activity, "style", "qq5_style_float_popup_left_anim")); // 添加动画
        } else {
            // 右侧显示
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(ResourceUtil.getIdentifier(activity, "style", "qq5_style_float_popup_right_anim")); // 添加动画
        }

        dialog.show();
        // The content is set after show, so it replaces the layout the alert installs when it is
        // first shown.
        dialog.setContentView(content);
        dialog.setOnDismissListener(dismissListener);
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns the window's own attributes object, so edits to it take effect once passed to
     * updateLayoutParams.
     */
    public WindowManager.LayoutParams getLayoutParams() {
        return dialog.getWindow().getAttributes();
    }

    /**
     * Pushes the edited attributes to the window manager for the shown dialog's window.
     */
    public void updateLayoutParams(WindowManager.LayoutParams attributes) {
        // 刷新params
        dialog.onWindowAttributesChanged(attributes);
    }
}
