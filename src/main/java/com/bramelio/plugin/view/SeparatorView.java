/*
 * Plain view filled with one fixed color; its size comes from the parent's layout parameters.
 */
package com.bramelio.plugin.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * <p>
 * 分隔条：一条浅灰色的细条，高度由父布局参数决定
 */
public class SeparatorView extends View {

	public SeparatorView(Context context) {
		super(context);
		setBackgroundColor(Color.parseColor("#FFE6E6E6"));
	}
}
