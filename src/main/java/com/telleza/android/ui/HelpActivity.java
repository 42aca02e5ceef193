/*
 * Shows the help page in a WebView that loads AppConfig.helpUrl with JavaScript on, and
 * HelpWebViewClient receives the page callbacks. Both the hardware back key and the action-bar
 * back route through goBack, which steps back through the WebView history before closing the
 * screen.
 */
package com.telleza.android.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.telleza.android.AppConfig;
import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;

import org.zw.android.framework.async.AsyncTaskHandler;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * 帮助
 */
@InjectLayout(layout = R.layout.ac_help_layout)
public class HelpActivity extends AppFlowSwipeBackActivity {

    @InjectView(id = R.id.ac_help_webview)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectCore.injectUIProperty(this);
        ActionBar actionBar = initActionBar();
        actionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
        actionBar.setBackClickListener(new HelpBackClickListener(this));
        actionBar.setTitle("帮助");
        // Posts the task-start message to mHandler before the page load begins.
        mHandler.sendEmptyMessage(AsyncTaskHandler.MSG_TASK_START);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new HelpWebViewClient(this));
        mWebView.loadUrl(AppConfig.helpUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false keeps super from finishing the activity while history remains.
            goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void goBack() {
        // For example, after following two links, back steps back twice through history, and the
        // third back closes the screen with its animation.
        if (mWebView.canGoBack()) {// 如果能回退，先回退
            mWebView.goBack();
        }
        else {
            finishWithAnim();
        }
    }
}
