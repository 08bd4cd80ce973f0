/*
 * Draws a two-layer black shadow as rectangles over a view's rectangle, the same way as the oval
 * painter but with integer bounds. setShadowBounds stores shifted copies of the view's edges and
 * prepares each layer's colour and blur. onDraw paints the secondary layer and then the primary
 * one on top, reading only that stored state, so setShadowBounds has to run first.
 */
package com.bramelio.plugin.view.d.a;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import com.bramelio.plugin.view.d.ShadowConfig;

/**
 * Implementation of {@link ShadowPainter} that draws rectangular shadows.
 */
final public class RectShadowPainter implements ShadowPainter {

    private ShapeDrawable primaryShadow;
    private ShapeDrawable secondaryShadow;
    private Rect primaryBounds = new Rect();
    private Rect secondaryBounds = new Rect();

    public RectShadowPainter() {
        primaryShadow = new ShapeDrawable(new RectShape());
        secondaryShadow = new ShapeDrawable(new RectShape());
    }

    @Override
    public   void setShadowBounds(ShadowConfig params, int viewLeft, int viewTop, int viewRight, int viewBottom) {
        // Set up primary shadow
        primaryBounds.left = viewLeft;
        // If the offset is fractional, the cast drops the fraction toward zero: a top of 100 with
        // offset 2.5 gives 102.
        primaryBounds.top = (int) (viewTop + params.primaryOffsetY);
        primaryBounds.right = viewRight;
        primaryBounds.bottom = (int) (viewBottom + params.primaryOffsetY);

        // Set up secondary shadow
        secondaryBounds.left = viewLeft;
        secondaryBounds.top = (int) (viewTop + params.secondaryOffsetY);
        secondaryBounds.right = viewRight;
        secondaryBounds.bottom = (int) (viewBottom + params.secondaryOffsetY);

        // Color.argb with channels 0, 0, 0 gives black whose opacity is the layer alpha, from 0 to
        // 255; 128 is about half-opaque.
        primaryShadow.getPaint().setColor(Color.argb(params.primaryAlpha, 0, 0, 0));
        if (0 < params.primaryBlurRadius) {
            primaryShadow.getPaint().setMaskFilter(new BlurMaskFilter(params.primaryBlurRadius,
                    BlurMaskFilter.Blur.NORMAL));
        } else {
            primaryShadow.getPaint().setMaskFilter(null);
        }

        secondaryShadow.getPaint().setColor(Color.argb(params.secondaryAlpha, 0, 0, 0));
        // Clearing the filter when the radius is zero or less keeps an older blur from staying on
        // the reused paint.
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
        canvas.drawRect(secondaryBounds, secondaryShadow.getPaint());
        canvas.drawRect(primaryBounds, primaryShadow.getPaint());
    }
}
