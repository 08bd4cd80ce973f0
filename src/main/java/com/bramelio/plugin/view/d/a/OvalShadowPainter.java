/*
 * Draws a two-layer black shadow as ovals over a view's rectangle. setShadowBounds copies the
 * view's edges into two float rectangles, each moved vertically by its own ShadowConfig offset,
 * and sets each layer's paint colour, alpha and blur. onDraw then paints the secondary oval first
 * and the primary one over it. The rectangles and paints persist between calls, so setShadowBounds
 * must run before onDraw and again whenever the view or config changes.
 */
package com.bramelio.plugin.view.d.a;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.bramelio.plugin.view.d.ShadowConfig;

final public class OvalShadowPainter implements ShadowPainter {

    private ShapeDrawable primaryShadow;
    private ShapeDrawable secondaryShadow;
    private RectF primaryBounds = new RectF();
    private RectF secondaryBounds = new RectF();

    public OvalShadowPainter() {
        primaryShadow = new ShapeDrawable(new OvalShape());
        secondaryShadow = new ShapeDrawable(new OvalShape());
    }

    @Override
    public   void setShadowBounds(ShadowConfig params, int viewLeft, int viewTop, int viewRight, int viewBottom) {
        // Right and bottom are absolute edges, so the oval spans viewLeft..viewRight.
        primaryBounds.left = viewLeft;
        // Top and bottom move by the same offset, so the height is kept; top 10, bottom 110 and
        // offset 4 give 14 to 114.
        primaryBounds.top = viewTop + params.primaryOffsetY;
        primaryBounds.right = viewRight;
        primaryBounds.bottom = viewBottom + params.primaryOffsetY;

        // Set up secondary shadow
        secondaryBounds.left = viewLeft;
        secondaryBounds.top = viewTop + params.secondaryOffsetY;
        secondaryBounds.right = viewRight;
        secondaryBounds.bottom = viewBottom + params.secondaryOffsetY;

        primaryShadow.getPaint().setColor(Color.argb(params.primaryAlpha, 0, 0, 0));
        // A blur is set only for a positive radius; otherwise the filter is cleared so a blur from
        // an earlier call does not stay on the reused paint.
        if (0 < params.primaryBlurRadius) {
            primaryShadow.getPaint().setMaskFilter(new BlurMaskFilter(params.primaryBlurRadius,
                    BlurMaskFilter.Blur.NORMAL));
        } else {
            primaryShadow.getPaint().setMaskFilter(null);
        }

        secondaryShadow.getPaint().setColor(Color.argb(params.secondaryAlpha, 0, 0, 0));
        if (0 < params.secondaryBlurRadius) {
            secondaryShadow.getPaint().setMaskFilter(new BlurMaskFilter(params.secondaryBlurRadius,
                    BlurMaskFilter.Blur.NORMAL));
        } else {
            secondaryShadow.getPaint().setMaskFilter(null);
        }
    }

    @Override
    public   void onDraw(Canvas canvas) {
        //draw shadows
        canvas.drawOval(secondaryBounds, secondaryShadow.getPaint());
        canvas.drawOval(primaryBounds, primaryShadow.getPaint());
    }
}
