package com.bramelio.plugin.view.b;

/**
 * <p>
 * 列表适配器使用的尺寸工具，全部转交给
 * {@link com.bramelio.plugin.view.resource.DimensHelper}
 */
public final class DimensHelper {

	private static final DimensHelper instance = new DimensHelper();

	private final com.bramelio.plugin.view.resource.DimensHelper metrics = com.bramelio.plugin.view.resource.DimensHelper
			.getInstance();

	private DimensHelper() {
	}

	public static DimensHelper getInstance() {
		return instance;
	}

	/**
	 * 屏幕高度(px)
	 */
	public int getScreenHeight() {
		return metrics.getScreenHeight();
	}

	/**
	 * dp转px
	 */
	public int dp(int dp) {
		return metrics.dpToPx(dp);
	}
}
