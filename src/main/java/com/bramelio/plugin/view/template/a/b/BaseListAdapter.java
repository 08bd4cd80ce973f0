/*
 * Keeps the context and raw data for subclasses. Item IDs default to the position, so an item's ID
 * changes when it moves.
 */
package com.bramelio.plugin.view.template.a.b;

import android.content.Context;

import com.bramelio.plugin.view.template.a.a.ListDataSource;

/**
 * <p>
 * 列表数据源的抽象基类，持有上下文和数据(子类按各自的数据类型转换)
 */
public abstract class BaseListAdapter implements ListDataSource {

	protected Context context = null;

	protected Object data = null;

	public BaseListAdapter(Context context, Object data) {
		this.context = context;
		this.data = data;
	}

	/**
	 * 默认以位置作为ID
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
}
