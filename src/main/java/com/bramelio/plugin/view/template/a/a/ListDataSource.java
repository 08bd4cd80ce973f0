/*
 * Supplies a list's rows by position: count, item, id and a view that may reuse convertView.
 */
package com.bramelio.plugin.view.template.a.a;

import android.view.View;

public interface ListDataSource {
	public   int getCount();
	
	public   ListItem getItem(int position);
	
	public   long getItemId(int position);
	
	public   View getView(int position,View convertView);
}

/*
 * 抽象数据源接口，为列表场景提供数据支持
 */
