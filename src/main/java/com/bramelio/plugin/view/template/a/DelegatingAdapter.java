/*
 * Adapts a ListDataSource to Android's BaseAdapter so a ListView can show it. Each call goes to
 * the source with the same position, and getView drops the parent argument.
 */
package com.bramelio.plugin.view.template.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bramelio.plugin.view.template.a.a.ListDataSource;

// 委派适配器  抽象数据源，最终构造ListView适配器所需的对象
public final class DelegatingAdapter extends BaseAdapter {
	/**
	 * A null source makes every call throw.
	 */
	private ListDataSource source;
	
	public DelegatingAdapter(ListDataSource source){
		this.source=source;
	}

	@Override
	public   int getCount() {
		return source.getCount();
	}

	@Override
	public   long getItemId(int position) {
		return source.getItemId(position);
	}

	@Override
	public   Object getItem(int position) {
		return source.getItem(position);
	}

	@Override
	public   View getView(int position, View convertView, ViewGroup parent) {
		return source.getView(position, convertView);
	}
}
