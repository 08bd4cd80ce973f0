/*
 * Single style read by initShadow: 4 dp padding on three sides and 7 dp at the bottom.
 */
package com.bramelio.plugin.view.shadow;

/**
 * <p>
 * 阴影留白：容器四周为阴影预留的内边距(dp)，下边多留出阴影下移的距离
 */
public enum ShadowStyle {
	z_depth2(4, 7);

	final int sidePaddingDp;
	final int bottomPaddingDp;

	ShadowStyle(int sidePaddingDp, int bottomPaddingDp) {
		this.sidePaddingDp = sidePaddingDp;
		this.bottomPaddingDp = bottomPaddingDp;
	}
}
