/*
 * WebView client for the web detail screen. It keeps every link inside the same WebView and
 * signals the end of loading half a second after each page finishes.
 */
package com.telleza.android.ui.longtrip;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {
	final LongTripDetailWebActivity activity;

	DetailWebViewClient(
			LongTripDetailWebActivity activity) {
		this.activity = activity;
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The signal is delayed by 500 ms through WebLoadDelayTask, which sends MSG_TASK_END to
		// webHandler.
		this.activity.webHandler.postDelayed(
				new WebLoadDelayTask(this), 500L);
	}

	/**
	 * Load errors are ignored here.
	 */
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	}

	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		// Returning true after loading the URL in this view keeps navigation in the WebView rather
		// than passing it elsewhere.
		view.loadUrl(url);
		return true;
	}
}
