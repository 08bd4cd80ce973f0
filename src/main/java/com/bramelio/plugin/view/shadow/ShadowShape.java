package com.bramelio.plugin.view.shadow;

/**
 * <p>
 * 阴影形状：矩形
 */
public enum ShadowShape {
	/**
	 * Rectangle is the only shape defined here.
	 */
	rect;
}
