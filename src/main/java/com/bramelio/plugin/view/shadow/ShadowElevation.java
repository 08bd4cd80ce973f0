/*
 * Single elevation whose values updateShadow copies. The alphas 41 and 59 out of 255 are used
 * unchanged; the offsets and blur radii are converted from 3 dp, e.g. 6 px at density 2.0.
 */
package com.bramelio.plugin.view.shadow;

/**
 * <p>
 * 阴影高度：决定两层阴影的透明度、下移距离(dp)与模糊半径(dp)
 */
public enum ShadowElevation {
	z_depth2(41, 59, 3, 3, 3, 3);

	final int primaryAlpha;
	final int secondaryAlpha;
	final int primaryOffsetDp;
	final int secondaryOffsetDp;
	final int primaryBlurDp;
	final int secondaryBlurDp;

	ShadowElevation(int primaryAlpha, int secondaryAlpha, int primaryOffsetDp,
			int secondaryOffsetDp, int primaryBlurDp, int secondaryBlurDp) {
		this.primaryAlpha = primaryAlpha;
		this.secondaryAlpha = secondaryAlpha;
		this.primaryOffsetDp = primaryOffsetDp;
		this.secondaryOffsetDp = secondaryOffsetDp;
		this.primaryBlurDp = primaryBlurDp;
		this.secondaryBlurDp = secondaryBlurDp;
	}
}
