/*
 * Routes a tap on one child of a HorizontalListView into the list's item-click dispatch, using the
 * position fixed when fillChildren attached this listener.
 */
package com.caltavo.base;

import android.view.View;

/**
 * 横向列表中某一项被点击
 */
class HorizontalItemClickListener implements View.OnClickListener
{
    final HorizontalListView listView;
    final int position;

    HorizontalItemClickListener(HorizontalListView listView, int position)
    {
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // The item id is read from the adapter at click time, not when the listener was created.
        listView.performItemClick(view, position, listView.getAdapter().getItemId(position));
    }
}
