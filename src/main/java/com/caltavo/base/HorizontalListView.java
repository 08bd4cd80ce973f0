/*
 * Shows every adapter item as a child in one row from left to right. setAdapter moves the shared
 * observer from the old adapter to the new one and rebuilds the children through fillChildren.
 * fillChildren gives each child a listener that reports its position. onMeasure adds up the
 * children's widths and takes the tallest height, and onLayout places the children side by side
 * inside the padding. No selection is kept: getSelectedView returns null and setSelection does
 * nothing.
 */
package com.caltavo.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：把适配器的每一项从左到右排开，点击某一项时回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter>
{
    private ListAdapter adapter;
    /**
     * The same observer object is registered with each new adapter after being unregistered from
     * the previous one, so at most one adapter holds it at a time.
     */
    private DataSetObserver observer = new HorizontalDataObserver(this);

    public HorizontalListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter()
    {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        if(this.adapter != null)
            this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if(adapter != null)
            adapter.registerDataSetObserver(observer);
        fillChildren();
    }

    @Override
    public View getSelectedView()
    {
        return null;
    }

    @Override
    public void setSelection(int position)
    {
    }

    /**
     * 重新取出每一项的视图，旧视图交给适配器复用
     */
    final void fillChildren()
    {
        // Old children are kept by index so adapter.getView can reuse the child at the same
        // position as its convertView; with 3 old children and 5 items, positions 3 and 4 get
        // null.
        View[] oldViews = new View[getChildCount()];
        for(int i = 0; i < oldViews.length; i++)
            oldViews[i] = getChildAt(i);
        // All children are removed before refilling, so child index i always matches adapter
        // position i.
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        for(int i = 0; i < count; i++)
        {
            View child = adapter.getView(i, i < oldViews.length ? oldViews[i] : null, this);
            LayoutParams params = child.getLayoutParams();
            if(params == null)
                params = generateDefaultLayoutParams();
            // addViewInLayout with preventRequestLayout true avoids a layout request per child;
            // the single requestLayout below covers the whole batch.
            addViewInLayout(child, -1, params, true);
            // A new listener is set for each position, which replaces any click listener the
            // adapter put on the view.
            child.setOnClickListener(new HorizontalItemClickListener(this, i));
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = 0;
        int height = 0;
        // With an UNSPECIFIED width each child takes its natural width, and resolveSize then fits
        // the total to the parent's spec. Example: children 100 and 150 px wide with 10 px padding
        // on each side give 270 px before resolveSize.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for(int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            measureChild(child, childWidthSpec, heightMeasureSpec);
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for(int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            // Children are aligned to the top padding, so a shorter child is not centred
            // vertically.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }
}
