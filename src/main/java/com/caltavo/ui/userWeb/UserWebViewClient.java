/*
 * Decides every navigation inside the WebView. A URL whose path contains closewebview finishes the
 * activity. One with a _qq5data query parameter opens in a new headerless UserWebActivity through
 * the presenter, and any other URL is loaded into the same WebView. Both overloads return true, so
 * the WebView never follows a link by itself, and a failed main-frame load swaps in the local
 * error.html.
 */
package com.caltavo.ui.userWeb;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caltavo.base.Logger;

import java.util.Collections;
import java.util.Set;

class UserWebViewClient extends WebViewClient {
    final UserWebActivity activity;

    UserWebViewClient(UserWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.debug("UserWebActivity", UserWebActivity.class, "url 1:" + url);
        Uri uri = Uri.parse(url);
        //不管收到什么链接，只要是关闭url，直接退出
        if(isCloseUrl(uri)){
            // Checked first, so a close URL wins even when it also carries _qq5data.
            activity.finish();
            return true;
        }
        if (hasUserDataParam(uri)) {
            activity.presenter.openWebPage(uri.toString());
        } else {
            view.loadUrl(uri.toString());
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // WebResourceRequest.getUrl needs API 21; below that nothing is loaded and true is still
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri uri = request.getUrl();
            if(isCloseUrl(uri)){
                activity.finish();
                return true;
            }
            if (hasUserDataParam(uri)) {
                activity.presenter.openWebPage(uri.toString());
            }else {
                view.loadUrl(uri.toString());
            }

        }
        return true;
    }

    private boolean hasUserDataParam(Uri uri) {
        // Opaque URIs such as mailto: have no query names and would throw
        // UnsupportedOperationException, so they count as having none.
        Set<String> names = uri.isHierarchical() ? uri.getQueryParameterNames() : Collections.<String>emptySet();
        for (String name : names) {
            if (name.equals("_qq5data")) {
                return true;
            }
        }
        return false;
    }

    public boolean isCloseUrl(Uri uri) {
        //url：closewebview
        if (uri.getPath() != null && uri.getPath().contains("closewebview")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only an error of the page itself replaces it with the local error page; a failed
        // sub-resource leaves the page as it is.
        super.onReceivedError(view, request, error);
        //显示错误页面
        if (request.isForMainFrame()) activity.webView.loadUrl("file:///android_asset/error.html");
    }
}
