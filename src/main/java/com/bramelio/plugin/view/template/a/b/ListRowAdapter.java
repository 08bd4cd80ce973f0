/*
 * Turns an ItemList into rows of fixed height. Each row is an ItemRowView with 20 dp side margins
 * and the shared click listener. buildList builds all rows at once into one vertical LinearLayout,
 * while getView builds a single row for each call.
 */
package com.bramelio.plugin.view.template.a.b;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.bramelio.plugin.view.ItemRowView;
import com.bramelio.plugin.view.resource.DimensHelper;
import com.bramelio.plugin.view.template.a.a.ListItem;
import com.bramelio.plugin.view.template.item.ItemList;
import com.bramelio.plugin.view.template.item.PayMethodItem;

/**
 * 动态计算item高度，使之适应不同分辨率
 * 
 * getView时不复用视图，每次都重新构建
 */

public final class ListRowAdapter extends BaseListAdapter {
	private View.OnClickListener clickListener = null;
	/**
	 * Item count captured at construction and used by buildList and getItemId. getCount reads the
	 * list each time, so the two disagree if the list changes size later.
	 */
	private int rowCount = 0;
	private int baseIndex = 0;
	private DimensHelper dimens = DimensHelper.getInstance();
	// 根据手机分辨率动态计算子项高度
	private int rowHeight = (int) (dimens.getScreenHeight() * 0.07);

	public ListRowAdapter(Context context, ItemList items,
			View.OnClickListener listener) {
		super(context, items);
		rowCount = items.getItemCount();
		clickListener = listener;
	}

	public   LinearLayout buildList() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < rowCount; i++) {
			layout.addView(buildRow(i));
		}
		return layout;
	}

	private ViewGroup buildRow(int offset) {
		// 此偏移是指待构建的视图在列表中的实际偏移量
		LinearLayout pLayout = new LinearLayout(context);
		// rowHeight is 7% of the screen height, truncated: a 1920 px screen gives 134 px rows.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight);
		PayMethodItem item = ((ItemList) data).getItem(offset);
		ItemRowView itemView = new ItemRowView(context, item);
		LinearLayout.LayoutParams itemParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The margins sit on the item inside the row, so the row itself still spans the full
		// width.
		itemParams.setMargins(dimens.dpToPx(20), 0, dimens.dpToPx(20), 0);
		itemView.setOnClickListener(clickListener);
		pLayout.addView(itemView, itemParams);
		pLayout.setLayoutParams(params);
		return pLayout;
	}

	@Override
	public   int getCount() {
		return ((ItemList) data).getItemCount();
	}

	@Override
	public   ListItem getItem(int index) {
		// The item at index, counted from baseIndex (never changed from 0).
		return ((ItemList) data).getItem(baseIndex + index);
	}

	@Override
	public   long getItemId(int index) {
		// With baseIndex 0 the id is index * rowCount + 1; with 5 rows, index 3 gets 16.
		return index * rowCount+ (baseIndex + 1);
	}

	@Override
	public   View getView(int index, View convertView) {
		return buildRow(index);
	}

}
