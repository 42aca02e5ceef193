/*
 * Shows the about page in a WebView under a styled action bar, loading AppConfig.aboutUrl with
 * JavaScript enabled and an AboutWebViewClient attached.
 */
package com.telleza.android.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.telleza.android.AppConfig;
import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;

import org.zw.android.framework.async.AsyncTaskHandler;

/**
 * 关于
 */
public class AboutActivity extends AppFlowSwipeBackActivity {

	WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_help_layout);
		mWebView = (WebView) findViewById(R.id.ac_help_webview);
		ActionBar actionBar = initActionBar();
		actionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		actionBar.setTitle("关于");
		// The task-start message goes to mHandler before the page load begins.
		mHandler.sendEmptyMessage(AsyncTaskHandler.MSG_TASK_START);
		// Settings and client are set before loadUrl so they already apply to the first load.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new AboutWebViewClient(this));
		mWebView.loadUrl(AppConfig.aboutUrl);
	}
}
