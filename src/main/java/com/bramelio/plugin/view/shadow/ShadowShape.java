package com.bramelio.plugin.view.shadow;

/**
 * <p>
 * 阴影形状：矩形或椭圆
 */
public enum ShadowShape {
	rect,
	oval;
}
