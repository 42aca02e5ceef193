/*
 * Web view client for the favorable screen: it keeps every link inside the same web view and
 * signals the activity's handler 500 ms after each page finishes.
 */
package com.telleza.android.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FavorableWebViewClient extends WebViewClient {
    final UserFavorableActivity activity;

    FavorableWebViewClient(UserFavorableActivity activityVar) {
        activity = activityVar;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.mHandler.postDelayed(new FavorableReloadRunnable(this), 500);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps navigation in this view instead of handing
        // it to another app.
        view.loadUrl(url);
        return true;
    }
}
