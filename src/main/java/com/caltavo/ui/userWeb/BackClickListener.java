/*
 * Sends the header back icon to UserWebActivity.onBackPressed, so it steps back through web
 * history before closing the page.
 */
package com.caltavo.ui.userWeb;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final UserWebActivity activity;

    BackClickListener(UserWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
