/*
 * Shows a web page in a WebView, driven by UserWebPresenter. onCreate sets the layout and creates
 * the presenter. Each onResume calls presenter.refresh, which runs bindViews then loadPage, so
 * views are looked up, listeners set and the URL reloaded on every resume. The intent action picks
 * the mode: web_page_with_user_header shows the avatar and account header under a fixed title, and
 * any other action hides the header and lets page titles fill the title bar.
 */
package com.caltavo.ui.userWeb;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.caltavo.base.RoundImageView;
import com.caltavo.util.CommonUtils;
import com.caltavo.util.ResourceUtil;

public class UserWebActivity extends Activity implements UserWebContract {
    private Activity activity;
    private LinearLayout header;
    private RoundImageView avatar;
    private TextView username;
    private ImageView backButton;
    private TextView titleView;

    /**
     * Package-private so UserWebViewClient and UserWebChromeClient can reach the WebView and the
     * presenter.
     */
    WebView webView;
    UserWebPresenter presenter;
    private UserWebModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(ResourceUtil.getIdentifier(activity,"layout","qq5_activity_web_view"));
        model = new UserWebModel();
        presenter = new UserWebPresenter(this, model);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.refresh();
    }

    @Override
    public void bindViews() {
        webView = (WebView) findViewById(ResourceUtil.getIdentifier(activity,"id","qq5_web_view"));
        backButton = (ImageView) findViewById(ResourceUtil.getIdentifier(activity,"id","qq5_back"));
        titleView = (TextView) findViewById(ResourceUtil.getIdentifier(activity,"id","qq5_web_title"));
        header = (LinearLayout) findViewById(ResourceUtil.getIdentifier(activity,"id","qq5_header_layout"));

        backButton.setOnClickListener(new BackClickListener(this));

        // getAction() must not be null here; UserWebPresenter.start sets it from its action
        // argument.
        if (getIntent().getAction().equals("web_page_with_user_header")) {
            header.setVisibility(View.VISIBLE);
            avatar = (RoundImageView) findViewById(ResourceUtil.getIdentifier(activity,"id","qq5_avatar"));
            username = (TextView) findViewById(ResourceUtil.getIdentifier(activity,"id","qq5_username"));
            // Header mode keeps this title because UserWebChromeClient ignores page titles in that
            // mode.
            setTitle("QQ5游戏");
        } else {
            header.setVisibility(View.GONE);
        }

        // Enables remote WebView debugging only on API 19 or later, where the method exists, and
        // only for a debuggable build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(this, webView), "JSBridgePlugin");
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void loadPage() {
        // The clients are set before loadUrl so the first navigation, its title and its errors
        // already go through them.
        webView.setDownloadListener(new UserWebDownloadListener(this));
        webView.setWebViewClient(new UserWebViewClient(this));
        webView.setWebChromeClient(new UserWebChromeClient(this));
        // Reads the url extra that UserWebPresenter.start puts.
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);

        if (getIntent().getAction().equals("web_page_with_user_header")) {
            // TextUtils.isEmpty is true for a null or empty avatar, and both get the default
            // drawable; otherwise BitmapUtils loads the image from that address into the avatar
            // view.
            if (TextUtils.isEmpty(CommonUtils.getUserInfo().getAvatar())) {
                avatar.setImageResource(ResourceUtil.getIdentifier(activity,"drawable","qq5_default_avatar"));
            } else {
                BitmapUtils bitmapUtils = new BitmapUtils(activity);
                bitmapUtils.display(avatar, CommonUtils.getUserInfo().getAvatar());
            }
            username.setText("账号：" + CommonUtils.getUserInfo().getUsername());
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onBackPressed() {
        // Back walks WebView history unless the current page is the local error.html that
        // UserWebViewClient loads after a main-frame error; in that case, as with empty history,
        // the activity closes.
        if(webView.canGoBack() && !webView.getUrl().contains("error.html")){
            webView.goBack();
        }else{
            super.onBackPressed();
        }

    }
}
