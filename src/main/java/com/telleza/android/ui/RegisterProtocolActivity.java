/*
 * Shows the user agreement page at AppConfig.protocolUrl in a WebView. It sends the task-start
 * message to mHandler first, and RegisterProtocolWebViewClient receives the page callbacks.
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
 * 注册用户协议
 */
public class RegisterProtocolActivity extends AppFlowSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set with setContentView, not by annotation injection, so the WebView is
        // looked up with findViewById.
        setContentView(R.layout.ac_protocol_layout);
        
        ActionBar actionBar = initActionBar();
        actionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
        actionBar.setTitle("用户协议");
        
        WebView webView = (WebView)findViewById(R.id.ac_protocl_webview);
        // The start message is sent before loadUrl, so the start state is in place before the page
        // begins loading.
        mHandler.sendEmptyMessage(AsyncTaskHandler.MSG_TASK_START);

        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new RegisterProtocolWebViewClient(this));
        webView.loadUrl(AppConfig.protocolUrl);
    }
}
