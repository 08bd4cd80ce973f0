/*
 * Holds one row's title and value TextViews so TitleValueAdapter can refill a recycled row.
 */
package com.bramelio.plugin.view.template.a.b;

import android.widget.TextView;

/*
 * 子项容器内部视图单位容器
 * 
 */
final class RowHolder {
	TextView titleView;
	TextView valueView;
	final TitleValueAdapter owner;
	RowHolder(TitleValueAdapter owner) {
		this.owner=owner;
		titleView= null;
		valueView=null;
	}

	
}
