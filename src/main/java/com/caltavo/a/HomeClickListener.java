/*
 * Forwards the popup's home entry to the static action listener, which setActionListener must have
 * set first.
 */
package com.caltavo.a;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final FloatManager manager;

    HomeClickListener(FloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        FloatManager.actionListener.onHomeClick();
    }
}
