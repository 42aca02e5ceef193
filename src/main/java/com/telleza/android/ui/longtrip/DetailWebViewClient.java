package com.telleza.android.ui.longtrip;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {
	final LongTripDetailWebActivity activity;

	DetailWebViewClient(
			LongTripDetailWebActivity paramLongTripDetailWebActivity) {
		this.activity = paramLongTripDetailWebActivity;
	}

	/**
	 * Signals the handler 500 ms after each page finishes. This fires for every page loaded,
	 * including followed links.
	 */
	public void onPageFinished(WebView paramWebView, String paramString) {
		super.onPageFinished(paramWebView, paramString);
		this.activity.webHandler.postDelayed(
				new WebLoadDelayTask(this), 500L);
	}

	public void onReceivedError(WebView paramWebView, int paramInt,
			String paramString1, String paramString2) {
	}

	public boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		paramWebView.loadUrl(paramString);
		return true;
	}
}
