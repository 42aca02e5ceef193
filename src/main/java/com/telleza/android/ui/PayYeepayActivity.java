/*
 * Pays through a Yeepay page loaded in a WebView from the _playment_url bundle value. The page
 * reports back by calling the paymentsReturn JavaScript object, whose onResult posts
 * PaySuccessRunnable to mHandler. Without a URL the screen shows a hint and closes.
 */
package com.telleza.android.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.telleza.android.AppFlowActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.OrderBean;

import org.zw.android.framework.async.AsyncTaskHandler;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout=R.layout.ac_yeepay_layout)
public final class PayYeepayActivity extends AppFlowActivity{
	
	@InjectView(id=R.id.ac_yeepay_webview) WebView mWebView;
	
	OrderBean orderBean;
	
	String orderid,payUrl;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar actionBar = this.initActionBar();
        actionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
        actionBar.setTitle("易宝支付");
        payUrl = mBundleUtil.getString("_playment_url");
        if(payUrl == null ){
        	this.showHint("无效订单");
        	this.finishWithAnim();
        }else{
        	mHandler.sendEmptyMessage(AsyncTaskHandler.MSG_TASK_START);
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.getSettings().setJavaScriptEnabled(true);
            // Exposed to page scripts under the name paymentsReturn.
            mWebView.addJavascriptInterface(new PaymentReturnBridge(), "paymentsReturn");
            mWebView.setWebViewClient(new PayYeepayWebViewClient(this));
            mWebView.loadUrl(payUrl);
        }
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the page history; only when there is none left does the
		// activity handle the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return false;
		}
	     return super.onKeyDown(keyCode, event);
	}
	
	class PaymentReturnBridge{

		/**
		 * Gives code holding the bridge access to the enclosing activity.
		 */
		final PayYeepayActivity activity = PayYeepayActivity.this;

		private PaymentReturnBridge(){}

		@JavascriptInterface
		public void onResult(String payId){
			// JavaScript interface methods are called on a WebView background thread, so the work
			// is posted to mHandler rather than done here.
			mHandler.post(new PaySuccessRunnable(this));
		}
	}
	
}
