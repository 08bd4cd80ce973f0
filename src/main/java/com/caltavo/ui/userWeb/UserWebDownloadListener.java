/*
 * Passes each download a page in UserWebActivity starts to the system as an ACTION_VIEW intent on
 * its URL; user agent, disposition, MIME type and length are ignored.
 */
package com.caltavo.ui.userWeb;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页中的下载链接交给系统处理
 */
class UserWebDownloadListener implements DownloadListener {
    final UserWebActivity activity;

    UserWebDownloadListener(UserWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // If no installed app handles the URL, startActivity throws ActivityNotFoundException.
        activity.startActivity(intent);
    }
}
