/*
 * Routes a tap on the floating button to FloatManager.onEdgeClick, which opens the popup on the
 * snapped side.
 */
package com.caltavo.a;

import android.view.View;

class FloatClickListener implements View.OnClickListener {
    final FloatManager manager;

    FloatClickListener(FloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.onEdgeClick();
    }
}
