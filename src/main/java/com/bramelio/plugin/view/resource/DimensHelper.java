/*
 * One eagerly created helper whose methods read the system display metrics on every call, so
 * results follow the current system values.
 */
package com.bramelio.plugin.view.resource;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * <p>
 * 屏幕尺寸与dp换算工具(单例)。读取系统的显示参数，不依赖Context，
 * 因此布局类的静态字段在类加载时即可使用。
 */
public final class DimensHelper {

	private static final DimensHelper instance = new DimensHelper();

	private DimensHelper() {
	}

	public static DimensHelper getInstance() {
		return instance;
	}

	private DisplayMetrics metrics() {
		return Resources.getSystem().getDisplayMetrics();
	}

	/**
	 * 屏幕高度(px)
	 */
	public int getScreenHeight() {
		return metrics().heightPixels;
	}

	/**
	 * 屏幕宽度(px)
	 */
	public int getScreenWidth() {
		return metrics().widthPixels;
	}

	/**
	 * dp转px，四舍五入
	 */
	public int dpToPx(int dp) {
		// Adding 0.5 before truncation rounds the result: 3 dp at density 1.5 is 4.5 + 0.5, which
		// gives 5 px.
		return (int) (dp * metrics().density + 0.5f);
	}
}
