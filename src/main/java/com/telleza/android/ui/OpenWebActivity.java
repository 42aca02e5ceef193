/*
 * Shows a web page whose address, title and dialog choice come from the launching bundle. The
 * WebView has JavaScript enabled and fits pages to the screen width. The progress state starts
 * before loading; with no address it is ended here along with a hint.
 */
package com.telleza.android.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.view.DialogCertificate;

import org.zw.android.framework.async.AsyncTaskHandler;
import org.zw.android.framework.util.StringUtils;

//打开网页界面
public class OpenWebActivity extends AppFlowSwipeBackActivity {
	
	String url;
	DialogCertificate certificateDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_protocol_layout);
		ActionBar actionBar = initActionBar();
        actionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
        url = mBundleUtil.getString("web_url");
        boolean showDialog = mBundleUtil.getBoolean("show_dialog"); 
        String title = mBundleUtil.getString("web_title");
        actionBar.setTitle(title);
        WebView webview = (WebView)this.findViewById(R.id.ac_protocl_webview);
        mHandler.sendEmptyMessage(AsyncTaskHandler.MSG_TASK_START);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setUseWideViewPort(true);  
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  
        webview.getSettings().setLoadWithOverviewMode(true);  
        webview.setWebViewClient(new OpenWebViewClient(this));
        if(!StringUtils.isEmpty(url)){
        	webview.loadUrl(url);
        	// The URL is turned into a key by the image loader's file name generator and looked up
        	// in preferences. The certificate dialog is created only when the caller asked for it
        	// and no true flag is stored under that key.
        	String  uri = ImageLoaderHelper.fileNameGenerator.generate(url);
        	boolean certificated = mPf.getBooleanWithDefault(uri, false);
        	if(showDialog && !certificated){
        		certificateDialog = new DialogCertificate(this);
        	}
        }else{
        	showHint("无效地址");
        	// No page will load, so the progress state started above has to be ended here.
        	mHandler.sendEmptyMessage(AsyncTaskHandler.MSG_TASK_END);
        }
	}

}
