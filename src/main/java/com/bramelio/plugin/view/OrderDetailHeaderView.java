/*
 * Header row with a bold title on the left and the amount on the right, both single-line at 17 sp.
 * The amount text is shown exactly as passed, with no formatting, in the theme color from
 * ColorPalette.
 */
package com.bramelio.plugin.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramelio.plugin.conf.ColorPalette;
import com.bramelio.plugin.view.resource.DimensHelper;

/**
 * <p>
 * 订单详情标题栏：左侧标题，右侧订单金额(按传入原样显示)
 */
public class OrderDetailHeaderView extends LinearLayout {

	public OrderDetailHeaderView(Context context, String title, String amount) {
		super(context);
		DimensHelper dimens = DimensHelper.getInstance();
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Padding is 24 dp at the sides and 6 dp at top and bottom; at density 3.0 that is 72 and
		// 18 px.
		setPadding(dimens.dpToPx(24), dimens.dpToPx(6), dimens.dpToPx(24), dimens.dpToPx(6));

		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setSingleLine();
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		// Zero width with weight 1 gives the title all space the amount does not use, which pushes
		// the amount to the right edge.
		addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		TextView amountView = new TextView(context);
		amountView.setText(amount);
		amountView.setSingleLine();
		amountView.setGravity(Gravity.RIGHT);
		amountView.setTextColor(ColorPalette.themeColor);
		amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		amountView.setTypeface(Typeface.DEFAULT_BOLD);
		addView(amountView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
	}
}
