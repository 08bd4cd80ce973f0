/*
 * Shape-specific shadow drawing: setShadowBounds stores view edges and shadow settings, then
 * onDraw paints them.
 */
package com.bramelio.plugin.view.d.a;

import android.graphics.Canvas;

import com.bramelio.plugin.view.d.ShadowConfig;

public interface ShadowPainter {
    public   void setShadowBounds(ShadowConfig params, int viewLeft, int viewTop, int viewRight, int viewBottom);

    public   void onDraw(Canvas canvas);
}
