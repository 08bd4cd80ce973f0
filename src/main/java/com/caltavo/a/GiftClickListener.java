/*
 * Forwards the popup's gift entry to the static action listener, which setActionListener must have
 * set first.
 */
package com.caltavo.a;

import android.view.View;

class GiftClickListener implements View.OnClickListener {
    final FloatManager manager;

    GiftClickListener(FloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        FloatManager.actionListener.onGiftClick();
    }
}
