/*
 * Shows KeyValueItem pairs as rows of a title and a value text view, both black at 15 sp.
 * buildLayout makes every row at once into one vertical LinearLayout. getView makes one row per
 * call for a list and keeps its two text views in a RowHolder tag, so a recycled row only needs
 * new text. In both paths the row at position 2 puts its value in a right-aligned vertical box
 * where it may wrap, and every other row keeps its value on one line cut with an ellipsis. Each
 * list element must be a KeyValueItem, or the casts throw ClassCastException.
 */
package com.bramelio.plugin.view.template.a.b;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.bramelio.plugin.conf.ColorPalette;
import com.bramelio.plugin.view.resource.DimensHelper;
import com.bramelio.plugin.view.template.a.a.ListItem;
import com.bramelio.plugin.view.template.item.KeyValueItem;

import java.util.ArrayList;

/**
 * 名称/值列表
 */
public final class TitleValueAdapter extends BaseListAdapter {
	private DimensHelper dimens = null;

	public TitleValueAdapter(Context context, ArrayList items) {
		super(context, items);
		dimens = DimensHelper.getInstance();
	}

	public   LinearLayout buildLayout() {
		LinearLayout listLayout = new LinearLayout(context);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < ((ArrayList) data).size(); i++) {
			LinearLayout lineLayout = new LinearLayout(context);
			lineLayout.setOrientation(LinearLayout.HORIZONTAL);
			TextView titleView = new TextView(context);
			titleView.setSingleLine();
			titleView.setPadding(0, dimens.dpToPx(6), 0, 0);
			titleView.setTextColor(ColorPalette.black);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					15.0F);
			titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// Here the title wraps its text and the value takes all remaining width through weight
			// 1, unlike getView, which splits the width by weights.
			LinearLayout.LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			titleParams.rightMargin = dimens.dpToPx(15);
			lineLayout.addView(titleView, titleParams);

			TextView valueView = new TextView(context);
			valueView.setPadding(0, dimens.dpToPx(6), 0, 0);
			valueView.setTextColor(ColorPalette.black);
			valueView
					.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);

			// Only position 2 gets this layout: its value can wrap onto more lines, left-aligned
			// inside a box that sits at the right.
			if (i == 2) {
				LinearLayout.LayoutParams valueParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				LinearLayout lay = new LinearLayout(context);
				lay.setOrientation(LinearLayout.VERTICAL);
				valueView.setGravity(Gravity.LEFT);
				lay.setGravity(Gravity.RIGHT);
				LinearLayout.LayoutParams param = new LayoutParams(0, LayoutParams.WRAP_CONTENT,1);
				lay.addView(valueView, valueParams);
				lineLayout.addView(lay, param);

			} else {
				valueView.setGravity(Gravity.RIGHT);
				// 不换行，单行显示
				valueView.setSingleLine();
				valueView.setEllipsize(TextUtils.TruncateAt.END);
				LinearLayout.LayoutParams param = new LayoutParams(0, LayoutParams.WRAP_CONTENT,1);
				lineLayout.addView(valueView, param);
			}
			// Text is set after the views are added, so the layout chosen above depends only on i,
			// not on the item.
			KeyValueItem pair = (KeyValueItem) ((ArrayList) data).get(i);
			titleView.setText(pair.getTitle());
			valueView.setText(pair.getValue());
			LinearLayout.LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			listLayout.addView(lineLayout, params);
		}
		return listLayout;
	}

	@Override
	public   int getCount() {
		return ((ArrayList) data).size();
	}

	@Override
	public   ListItem getItem(int index) {
		return ((ArrayList<ListItem>) data).get(index);
	}

	/**
	 * The view is recycled by its tag holder. The index-2 row has its own layout, so it is always
	 * built new and its view carries no holder, which keeps it from being reused for another row.
	 */
	@Override
	public   View getView(int index, View convertView) {
		RowHolder pHolder;
		// A row is built new when there is no view to reuse, for position 2, or when the offered
		// view has no holder.
		if (convertView == null || index == 2 || convertView.getTag() == null) {
			// 此时index为数据项集的索引
			pHolder = new RowHolder(this);
			// 单项容器
			LinearLayout pLayout = new LinearLayout(context);
			pLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			TextView titleView = new TextView(context);
			titleView.setSingleLine();
			titleView.setPadding(0, dimens.dpToPx(6), 0, 0);
			titleView.setTextColor(ColorPalette.black);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					15.0F);
			titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// Title and value share the width 1:2 after the 15 dp gap: with a 315 px row at
			// density 1, the title gets 100 px and the value 200 px.
			LinearLayout.LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT,1);
			titleParams.rightMargin = dimens.dpToPx(15);
			pLayout.addView(titleView, titleParams);

			TextView valueView = new TextView(context);
			valueView.setPadding(0, dimens.dpToPx(6), 0, 0);
			valueView.setTextColor(ColorPalette.black);
			valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					15.0F);

			if (index == 2) {
				LinearLayout.LayoutParams valueParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				LinearLayout lay = new LinearLayout(context);
				lay.setOrientation(LinearLayout.VERTICAL);
				valueView.setGravity(Gravity.LEFT);
				lay.setGravity(Gravity.RIGHT);
				LinearLayout.LayoutParams param = new LayoutParams(0, LayoutParams.WRAP_CONTENT,2);
				lay.addView(valueView, valueParams);
				pLayout.addView(lay, param);

			} else {
				valueView.setGravity(Gravity.RIGHT);
				// 不换行，单行显示
				valueView.setSingleLine();
				valueView.setEllipsize(TextUtils.TruncateAt.END);
				LinearLayout.LayoutParams param = new LayoutParams(0, LayoutParams.WRAP_CONTENT,2);
				pLayout.addView(valueView, param);
			}

			pHolder.titleView = titleView;
			pHolder.valueView = valueView;
			convertView = pLayout;
			convertView.setTag(index == 2 ? null : pHolder);
		} else {
			// index is not 2 here, and a tagged view always comes from a row other than 2, so its
			// single-line layout already fits.
			pHolder = (RowHolder) convertView.getTag();
		}
		// New and recycled rows both get their text here, so a reused view never keeps the
		// previous row's text.
		KeyValueItem pair = (KeyValueItem) ((ArrayList) data).get(index);
		pHolder.titleView.setText(pair.getTitle());
		pHolder.valueView.setText(pair.getValue());
		return convertView;
	}

}
