package com.bramelio.plugin.view.template.layout;

import android.content.Context;
import android.widget.ListView;

/**
 * ListView whose vertical overscroll reach is limited to 15% of body height.
 */
final class OverscrollListView extends ListView {
  final PayMethodUI owner;
  OverscrollListView(PayMethodUI layout, Context context) {
    super(context);
    owner = layout;
  }

  @Override
  protected final boolean overScrollBy(int deltax, int deltay, int arg1, int arg2, int arg3, int arg4, int arg5,
                                       int arg6, boolean arg7) {
    // E.g. a 1820 px body allows 273 px of overscroll; this replaces the max Y overscroll
    // argument.
    int distance = (int) (PayMethodUI.bodyHeight * 0.15);
    return super.overScrollBy(deltax, deltay, arg1, arg2, arg3, arg4, arg5, distance, arg7);
  }
}
