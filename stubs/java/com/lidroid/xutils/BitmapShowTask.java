/*
 * Part of the xUtils 2 BitmapUtils stand-in: sets a loaded bitmap on the view (main thread).
 */
package com.lidroid.xutils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

class BitmapShowTask implements Runnable {
    private final View container;
    private final Bitmap bitmap;

    BitmapShowTask(View container, Bitmap bitmap) {
        this.container = container;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(bitmap);
        } else {
            container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
        }
    }
}
