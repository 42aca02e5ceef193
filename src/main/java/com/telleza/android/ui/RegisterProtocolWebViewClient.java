package com.telleza.android.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the agreement pages inside the WebView and ends the progress state after each page loads.
 */
class RegisterProtocolWebViewClient extends WebViewClient {

	final RegisterProtocolActivity activity;

	RegisterProtocolWebViewClient(RegisterProtocolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// ProtocolLoadedRunnable sends MSG_TASK_END after a 1000 ms delay.
		activity.mHandler.postDelayed(new ProtocolLoadedRunnable(this), 1000);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every link loads in this same WebView, and returning true stops it being handled
		// elsewhere.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	}
}
