/*
 * Forwards the popup's strategy entry to the static action listener, which setActionListener must
 * have set first.
 */
package com.caltavo.a;

import android.view.View;

class StrategyClickListener implements View.OnClickListener {
    final FloatManager manager;

    StrategyClickListener(FloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        FloatManager.actionListener.onStrategyClick();
    }
}
