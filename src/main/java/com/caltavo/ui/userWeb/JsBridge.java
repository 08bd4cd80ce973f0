/*
 * Stores the activity and WebView given to it; UserWebActivity registers an instance for page
 * JavaScript under the name JSBridgePlugin.
 */
package com.caltavo.ui.userWeb;

import android.app.Activity;
import android.webkit.WebView;

public class JsBridge {
    private Activity activity;
    private WebView webView;

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;

    }


}
