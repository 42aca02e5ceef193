/*
 * Keeps link navigation inside the help WebView. One second after each page finishes, it posts
 * HelpPageLoadedRunnable so the activity's handler receives MSG_TASK_END.
 */
package com.telleza.android.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient{
	final HelpActivity activity;HelpWebViewClient(HelpActivity activity){this.activity = activity;}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells WebView that the client has handled the URL, because the URL was
		// already loaded into this same view above.
		return true;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.mHandler.postDelayed(new HelpPageLoadedRunnable(this), 1000);
	}
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	}
}
