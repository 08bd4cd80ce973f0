/*
 * A ListView whose vertical overscroll limit is replaced by a fixed share of the body height,
 * while the other arguments pass through unchanged.
 */
package com.bramelio.plugin.view.template.layout;

import android.content.Context;
import android.widget.ListView;

final class OverscrollListView extends ListView {
  final PayMethodUI owner;
  OverscrollListView(PayMethodUI layout, Context context) {
    super(context);
    owner = layout;
  }

  @Override
  protected final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
    // Fifteen percent of bodyHeight, for example (int) 262.2 = 262 px when bodyHeight is 1748.
    int distance = (int) (PayMethodUI.bodyHeight * 0.15);
    return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, distance,
        isTouchEvent);
  }
}
