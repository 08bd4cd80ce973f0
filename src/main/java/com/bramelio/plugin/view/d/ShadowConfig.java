/*
 * ShadowContainer.updateShadow builds a new instance, in pixels, from a ShadowElevation each time
 * the shadow is recomputed.
 */
package com.bramelio.plugin.view.d;

/**
 * <p>
 * 阴影参数：上下两层阴影各自的下移距离(px)、透明度(0~255)与模糊半径(px，不大于0为不模糊)。
 * 由 {@link com.bramelio.plugin.view.d.a.ShadowPainter} 读取。
 */
public final class ShadowConfig {

	public float primaryOffsetY;

	public float secondaryOffsetY;

	public int primaryAlpha;

	public int secondaryAlpha;

	public float primaryBlurRadius;

	public float secondaryBlurRadius;
}
