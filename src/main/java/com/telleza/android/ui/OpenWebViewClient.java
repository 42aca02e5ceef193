package com.telleza.android.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link inside OpenWebActivity's WebView and shows the page dialog shortly after a page
 * finishes.
 */
class OpenWebViewClient extends WebViewClient {

	final OpenWebActivity activity;
	
	OpenWebViewClient(OpenWebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The 500 ms delay lets the page settle before ShowPageDialogTask ends the progress state.
		activity.mHandler.postDelayed(new ShowPageDialogTask(this), 500);

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	}
}
