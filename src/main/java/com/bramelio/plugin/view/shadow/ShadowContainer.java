/*
 * Frame layout that paints a shadow under its content before drawing its children. initShadow()
 * picks the painter and sets padding from the style, and updateShadow() turns the elevation into a
 * pixel ShadowConfig. Nothing is drawn until both have run, and onSizeChanged keeps the shadow
 * bounds on the padded content area as the view resizes.
 */
package com.bramelio.plugin.view.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import com.bramelio.plugin.view.d.ShadowConfig;
import com.bramelio.plugin.view.d.a.RectShadowPainter;
import com.bramelio.plugin.view.d.a.ShadowPainter;
import com.bramelio.plugin.view.resource.DimensHelper;

/**
 * <p>
 * 带阴影的容器：在子视图下方画出两层阴影。
 * 用法：设置形状、高度、留白后调用 initShadow() 与 updateShadow()。
 */
public class ShadowContainer extends FrameLayout {

	private ShadowShape shadowShape = ShadowShape.rect;

	private ShadowElevation shadowElevation = ShadowElevation.z_depth2;

	private ShadowStyle shadowStyle = ShadowStyle.z_depth2;

	private ShadowPainter painter = null;

	private ShadowConfig config = null;

	public ShadowContainer(Context context) {
		super(context);
		setWillNotDraw(false);
		// 模糊遮罩只在软件绘制时生效
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	public void setShadowShape(ShadowShape shadowShape) {
		this.shadowShape = shadowShape;
	}

	public void setShadowElevation(ShadowElevation shadowElevation) {
		this.shadowElevation = shadowElevation;
	}

	public void setShadowStyle(ShadowStyle shadowStyle) {
		this.shadowStyle = shadowStyle;
	}

	/**
	 * 用矩形阴影画笔，并按留白设置内边距
	 */
	public void initShadow() {
		painter = new RectShadowPainter();
		DimensHelper dimens = DimensHelper.getInstance();
		// Set the style before calling this. At density 2.0 the default style gives 8 px on three
		// sides and 14 px at the bottom.
		int side = dimens.dpToPx(shadowStyle.sidePaddingDp);
		setPadding(side, side, side, dimens.dpToPx(shadowStyle.bottomPaddingDp));
	}

	/**
	 * 按阴影高度重新计算阴影参数并重绘
	 */
	public void updateShadow() {
		DimensHelper dimens = DimensHelper.getInstance();
		ShadowConfig shadowConfig = new ShadowConfig();
		shadowConfig.primaryAlpha = shadowElevation.primaryAlpha;
		shadowConfig.secondaryAlpha = shadowElevation.secondaryAlpha;
		shadowConfig.primaryOffsetY = dimens.dpToPx(shadowElevation.primaryOffsetDp);
		shadowConfig.secondaryOffsetY = dimens.dpToPx(shadowElevation.secondaryOffsetDp);
		shadowConfig.primaryBlurRadius = dimens.dpToPx(shadowElevation.primaryBlurDp);
		shadowConfig.secondaryBlurRadius = dimens.dpToPx(shadowElevation.secondaryBlurDp);
		this.config = shadowConfig;
		// Width and height are 0 before the first layout; onSizeChanged sets the real bounds
		// later.
		updateShadowBounds(getWidth(), getHeight());
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateShadowBounds(w, h);
	}

	/**
	 * 阴影铺在内边距以内的内容区域下方
	 */
	private void updateShadowBounds(int w, int h) {
		if (painter == null || config == null) {
			return;
		}
		// With a 200x100 px view and padding 8, 8, 8, 14, the bounds are left 8, top 8, right 192,
		// bottom 86.
		painter.setShadowBounds(config, getPaddingLeft(), getPaddingTop(),
				w - getPaddingRight(), h - getPaddingBottom());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (painter != null && config != null) {
			// The shadow is drawn first so the children paint on top of it.
			painter.onDraw(canvas);
		}
		super.dispatchDraw(canvas);
	}
}
