package com.caltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Map;

import com.caltavo.base.SdkConfig;
import com.caltavo.http.ApiConfig;
import com.caltavo.ui.userWeb.UserWebActivity;
import com.caltavo.util.ResourceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserWebTest extends SdkTestBase {

    private static final String PAGE = ApiConfig.baseUrl + "wap/gifts";

    private static Activity open(String action) {
        Intent intent = new Intent(action).putExtra("url", PAGE);
        return Robolectric.buildActivity(UserWebActivity.class, intent).setup().get();
    }

    private static View find(Activity page, String id) {
        return page.findViewById(ResourceUtil.getIdentifier(page, "id", id));
    }

    private static String text(Activity page, String id) {
        return ((TextView) find(page, id)).getText().toString();
    }

    private static WebView web(Activity page) {
        return (WebView) find(page, "qq5_web_view");
    }

    /** A request of the page (main frame) or of one of its parts, as the WebView hands it to its client. */
    private static WebResourceRequest request(final String url, final boolean mainFrame) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void userHeaderShowsTheAccountAndKeepsItsTitle() {
        SdkConfig.getInstance().setUserName("tester");
        Activity page = open("web_page_with_user_header");
        assertEquals(View.VISIBLE, find(page, "qq5_header_layout").getVisibility());
        assertEquals("账号：tester", text(page, "qq5_username"));
        assertEquals(PAGE, shadowOf(web(page)).getLastLoadedUrl());
        web(page).getWebChromeClient().onReceivedTitle(web(page), "礼包");
        assertEquals("QQ5游戏", text(page, "qq5_web_title"));
    }

    @Test
    public void pageWithoutHeaderShowsThePagesTitle() {
        Activity page = open("web_page_without_user_header");
        assertEquals(View.GONE, find(page, "qq5_header_layout").getVisibility());
        assertEquals(PAGE, shadowOf(web(page)).getLastLoadedUrl());
        web(page).getWebChromeClient().onReceivedTitle(web(page), "礼包");
        assertEquals("礼包", text(page, "qq5_web_title"));
    }

    @Test
    public void linksLoadInPlaceOpenAUserPageOrClose() {
        Activity page = open("web_page_without_user_header");
        WebView web = web(page);
        String next = ApiConfig.baseUrl + "wap/articles";
        web.getWebViewClient().shouldOverrideUrlLoading(web, request(next, true));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(page).getNextStartedActivity());

        web.getWebViewClient().shouldOverrideUrlLoading(web, request(next + "?_qq5data=abc", true));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(UserWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("web_page_without_user_header", opened.getAction());
        assertEquals(next + "?_qq5data=abc", opened.getStringExtra("url"));

        shadowOf(web).getDownloadListener().onDownloadStart(PAGE + ".apk", "", "", "", 1);
        Intent download = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(PAGE + ".apk", download.getDataString());
        assertFalse(page.isFinishing());

        web.getWebViewClient().shouldOverrideUrlLoading(web, request("mailto:help@example.com", true));
        assertFalse(page.isFinishing());

        web.getWebViewClient().shouldOverrideUrlLoading(web, request(ApiConfig.baseUrl + "closewebview", true));
        assertTrue(page.isFinishing());
        web.getWebViewClient().shouldOverrideUrlLoading(web, request(next + "/closewebview?_qq5data=abc", true));
        assertEquals("mailto:help@example.com", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void errorShowsTheLocalPageAndBackThenLeaves() {
        Activity page = open("web_page_without_user_header");
        WebView web = web(page);
        // An earlier page to go back to.
        shadowOf(web).setCanGoBack(true);
        find(page, "qq5_back").performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());

        WebResourceError refused = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        };
        web.getWebViewClient().onReceivedError(web, request(PAGE + "/logo.png", false), refused);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        web.getWebViewClient().onReceivedError(web, request(PAGE, true), refused);
        assertEquals("file:///android_asset/error.html", shadowOf(web).getLastLoadedUrl());
        find(page, "qq5_back").performClick();
        assertTrue(page.isFinishing());
    }
}
