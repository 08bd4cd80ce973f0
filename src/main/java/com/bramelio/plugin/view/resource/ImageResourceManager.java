/*
 * Draws each image as a colored ShapeDrawable and caches that drawable's constant state by name
 * and size. getDrawable builds the state on a cache miss and always returns a new Drawable from
 * it, so each caller can set its own bounds.
 */
package com.bramelio.plugin.view.resource;

import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

import java.util.HashMap;

/**
 * <p>
 * 图片资源管理(单例)。插件不带图片文件：每个图片在代码中画成一个纯色图形，
 * 各支付渠道颜色不同。
 */
public final class ImageResourceManager {

	private static final ImageResourceManager instance = new ImageResourceManager();

	/**
	 * 已绘制的图片，键为 图片名+宽+高
	 */
	private HashMap cache = new HashMap();

	private ImageResourceManager() {
	}

	public static ImageResourceManager getInstance() {
		return instance;
	}

	/**
	 * 取得图片
	 *
	 * @param logo
	 *            图片
	 * @param width
	 *            宽(dp)，不大于0时不设固有尺寸，随视图大小
	 * @param height
	 *            高(dp)，不大于0时不设固有尺寸，随视图大小
	 */
	public Drawable getDrawable(LogoResource logo, int width, int height) {
		// Sizes go into the key as given, so BACK at 24x24 is cached under BACK_24_24. 0x24 and
		// 24x0 are separate entries that both stay sizeless.
		String key = logo.name() + "_" + width + "_" + height;
		Drawable.ConstantState state = (Drawable.ConstantState) cache.get(key);
		if (state == null) {
			ShapeDrawable drawable = new ShapeDrawable(shapeOf(logo));
			drawable.getPaint().setColor(colorOf(logo));
			// Without an intrinsic size the shape fills whatever bounds the view gives it.
			if (width > 0 && height > 0) {
				DimensHelper dimens = DimensHelper.getInstance();
				drawable.setIntrinsicWidth(dimens.dpToPx(width));
				drawable.setIntrinsicHeight(dimens.dpToPx(height));
			}
			state = drawable.getConstantState();
			cache.put(key, state);
		}
		return state.newDrawable();
	}

	/**
	 * 释放已绘制的图片
	 */
	public void release() {
		cache.clear();
	}

	private static Shape shapeOf(LogoResource logo) {
		switch (logo) {
		case BACK:
			// 指向左边的三角形
			Path path = new Path();
			// The path is drawn in a 100 by 100 box, which PathShape scales to the drawable's
			// bounds.
			path.moveTo(100, 0);
			path.lineTo(0, 50);
			path.lineTo(100, 100);
			path.close();
			return new PathShape(path, 100, 100);
		case BRAMELIO_LOGO:
			return new RectShape();
		// Every logo except BACK and BRAMELIO_LOGO is drawn as an oval.
		default:
			return new OvalShape();
		}
	}

	private static int colorOf(LogoResource logo) {
		switch (logo) {
		case BACK:
			return Color.WHITE;
		case BRAMELIO_LOGO:
			return Color.parseColor("#FFF4F4F4");
		case UPMP_LOGO:
			return Color.parseColor("#FFD7000F");
		case ALI_LOGO:
			return Color.parseColor("#FF1677FF");
		case WECHAT_LOGO:
			return Color.parseColor("#FF09BB07");
		case BAIDU_LOGO:
			return Color.parseColor("#FFF59A23");
		case QQ_LOGO:
			return Color.parseColor("#FF8E44AD");
		// Each current constant has its own case, so gray applies only to constants added later.
		default:
			return Color.GRAY;
		}
	}
}
