/*
 * Opens a coupon page in a WebView from the "_url" bundle value; when that value is empty, it
 * shows a hint and closes at once. Otherwise it sends the task-start message to mHandler,
 * configures the WebView and passes page callbacks to FavorableWebViewClient.
 */
package com.telleza.android.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;

import org.zw.android.framework.async.AsyncTaskHandler;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

/**
 * 优惠劵预览
 */
@InjectLayout(layout = R.layout.ac_help_layout)
public class UserFavorableActivity extends AppFlowSwipeBackActivity {
    
    @InjectView(id = R.id.ac_help_webview)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectCore.injectUIProperty(this);
        
        ActionBar actionBar = initActionBar();
        actionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
        actionBar.setTitle("优惠劵");
        
        String url = mBundleUtil.getString("_url");
        
        if(StringUtils.isEmpty(url)) {
            showHint("优惠劵地址错误");
            // The screen closes here without touching the WebView.
            finishWithAnim();
        } else {
            //开始加载
            this.mHandler.sendEmptyMessage(AsyncTaskHandler.MSG_TASK_START);
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.getSettings().setJavaScriptEnabled(true);
            // A wide viewport together with overview mode makes a page that declares a wider width
            // open zoomed out to fit the screen width.
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            // SINGLE_COLUMN reflows content into one column as wide as the view.
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  
            mWebView.setWebViewClient(new FavorableWebViewClient(this));
            //加载优惠
            mWebView.loadUrl(url);
        }
    }
}
