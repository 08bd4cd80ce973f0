/*
 * Both a data change and an invalidation make the list rebuild its children through fillChildren.
 */
package com.caltavo.base;

import android.database.DataSetObserver;

/**
 * 适配器数据变化时重新排列横向列表
 */
class HorizontalDataObserver extends DataSetObserver
{
    final HorizontalListView listView;

    HorizontalDataObserver(HorizontalListView listView)
    {
        this.listView = listView;
    }

    @Override
    public void onChanged()
    {
        listView.fillChildren();
    }

    @Override
    public void onInvalidated()
    {
        listView.fillChildren();
    }
}
