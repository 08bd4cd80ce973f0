/*
 * Each ID is generated once, when the class loads, and then reused.
 */
package com.bramelio.plugin.view.resource;

import android.view.View;

/**
 * <p>
 * 代码构建的界面所用的视图ID
 */
public final class ViewIds {

	public static int headerId = View.generateViewId();

	public static int bodyId = View.generateViewId();
}
