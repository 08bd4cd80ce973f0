/*
 * Static UI helpers: a short toast, a confirm dialog built with PromptDialog's chained
 * with-methods, and capture of a View into the system photo library.
 */
package com.caltavo.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.caltavo.ui.payment.PromptDialog;

/**
 * 提示、确认框、保存图片到相册
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 确认框（PromptDialog）；文字为 null 的按钮不显示，点击按钮后对话框关闭
     */
    public static void showConfirmDialog(Activity activity, String title, String content, String approveText,
                                         String cancelText, View.OnClickListener approveListener,
                                         View.OnClickListener cancelListener, boolean cancelable) {
        // Every setter is applied before show, so the dialog is configured once; the listeners run
        // on the button clicks PromptDialog wires up.
        new PromptDialog(activity)
                .withTitle(title)
                .withContent(content)
                .withApproveText(approveText)
                .withCancelText(cancelText)
                .withApproveListener(approveListener)
                .withCancelListener(cancelListener)
                .withCancelable(cancelable)
                .show();
    }

    /**
     * 把 view 画成图片，存入系统相册（MediaStore 图片），name 为图片标题
     */
    public static void saveViewToAlbum(Activity activity, View view, String name) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view not yet laid out reports 0 by 0, so it is measured with no size limit and laid
        // out at its natural size from the origin.
        if (width <= 0 || height <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            view.layout(0, 0, width, height);
        }
        // A view still empty after measuring has nothing to draw, and Bitmap.createBitmap throws
        // for a zero width or height.
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Draws the view onto a canvas backed by the new ARGB_8888 bitmap, so the image holds
        // exactly what the view paints.
        view.draw(new Canvas(bitmap));
        // name is passed as both the image title and its description.
        MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, name, name);
    }
}
