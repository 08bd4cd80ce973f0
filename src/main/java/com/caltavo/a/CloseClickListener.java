/*
 * Handles the popup's hide entry: it notifies the action listener, hides the floating button while
 * starting shake detection, then closes any open popup.
 */
package com.caltavo.a;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final FloatManager manager;

    CloseClickListener(FloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        FloatManager.actionListener.onCloseClick();

        // 隐藏悬浮按钮，并打开摇一摇
        manager.hideView(true);

        if (null != manager.popupDialog) {
            manager.popupDialog.dismiss();
        }
    }
}
