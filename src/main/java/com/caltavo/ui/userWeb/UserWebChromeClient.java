/*
 * Feeds page titles to the presenter so that headerless pages show the document title in the title
 * bar.
 */
package com.caltavo.ui.userWeb;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class UserWebChromeClient extends WebChromeClient {
    final UserWebActivity activity;

    UserWebChromeClient(UserWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress goes only to the default handling.
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Header mode returns early so the fixed title set in bindViews stays.
        if (activity.getIntent().getAction().equals("web_page_with_user_header"))
            return;
        activity.presenter.setPageTitle(title);
    }
}
