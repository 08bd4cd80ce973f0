/*
 * Back-control listener handed out by PayMethodLayoutFactory that treats a tap as the activity's
 * own back press.
 */
package com.bramelio.plugin.presenter;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final PayMethodLayoutFactory layoutFactory;

    BackClickListener(PayMethodLayoutFactory layoutFactory) {
        this.layoutFactory = layoutFactory;
    }

    @Override
    public void onClick(View v) {
        layoutFactory.payActivity.onBackPressed();
    }
}
