/*
 * One clickable row of the pay-method list, built in code from a PayMethodItem. The icon and name
 * are read once in the constructor, and the item is kept so a click handler that holds only the
 * view can get it back.
 */
package com.bramelio.plugin.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramelio.plugin.view.resource.DimensHelper;
import com.bramelio.plugin.view.template.item.PayMethodItem;

/**
 * <p>
 * 支付方式列表的一行：左侧渠道图标，右侧渠道名称
 */
public class ItemRowView extends LinearLayout {

	private PayMethodItem payMethodItem = null;

	public ItemRowView(Context context, PayMethodItem item) {
		super(context);
		this.payMethodItem = item;
		DimensHelper dimens = DimensHelper.getInstance();
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.WHITE);
		setClickable(true);

		ImageView iconView = new ImageView(context);
		iconView.setImageDrawable(item.getIcon());
		iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The icon box is fixed at 32 dp square, and the image is scaled to fit inside it.
		addView(iconView, new LinearLayout.LayoutParams(dimens.dpToPx(32), dimens.dpToPx(32)));

		TextView nameView = new TextView(context);
		nameView.setText(item.getName());
		nameView.setSingleLine();
		nameView.setTextColor(Color.BLACK);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// Zero width with weight 1 lets the name take whatever width the icon and the 16 dp margin
		// leave.
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		nameParams.leftMargin = dimens.dpToPx(16);
		addView(nameView, nameParams);
	}

	public PayMethodItem getPayMethodItem() {
		return payMethodItem;
	}
}
