package com.caltavo.base;

import android.view.View;

/**
 * 横向列表中某一项被点击
 */
class HorizontalItemClickListener implements View.OnClickListener
{
    final HorizontalListView listView;
    final int position;

    HorizontalItemClickListener(HorizontalListView horizontallistview, int i)
    {
        listView = horizontallistview;
        position = i;
    }

    @Override
    public void onClick(View view)
    {
        listView.performItemClick(view, position, listView.getAdapter().getItemId(position));
    }
}
