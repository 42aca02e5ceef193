/*
 * Shows a long-trip product's details as a web page instead of native views. onCreate configures
 * the WebView and requests the product by the "_pid" bundle value with mHandler. loadInfo then
 * loads the product's mobile URL, builds the ShareBean, loads the cover image and signals
 * webHandler. The back key walks the WebView history before closing the activity. Customizing
 * follows the same checks, zoom animation and PopupVisitorChoose flow as the native detail page.
 */
package com.telleza.android.ui.longtrip;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import api.ApiClient;

import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.share.ShareBaseActivity;
import com.telleza.android.share.ShareBean;
import com.telleza.android.util.ActivityStack;
import com.telleza.android.view.PopupVisitorChoose;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.async.AsyncTaskHandler;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * 长线详情网页
 * 
 */
@InjectLayout(layout = R.layout.ac_longtrip_detail_web_layout)
public class LongTripDetailWebActivity extends ShareBaseActivity implements View.OnClickListener {
	@InjectView(id = R.id.ac_long_trip_service, onClick = "this")
	View leftLayout;
	@InjectView(id = R.id.ac_long_trip_customize, onClick = "this")
	View rightLayout;

	@InjectView(id = R.id.root)
	RelativeLayout root;

	@InjectView(id = R.id.web_view)
	WebView mWebview;
	
	

	int pid, color = Color.parseColor("#00fdfdfd");
	ProductBean mBean;

	ShareBean share;
	PopupVisitorChoose visitorView;

	/**
	 * A second ProgressHandler, separate from mHandler, that loadInfo signals when the web page
	 * starts loading.
	 */
	ProgressHandler webHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectCore.injectUIProperty(this);
		ActionBar actionBar=initActionBar();
		actionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
		actionBar.setTitle("长线详情");
		List<ActionBar.MenuItem> items=new ArrayList<ActionBar.MenuItem>();
		ActionBar.MenuItem item=new ActionBar.MenuItem();
		item.id=R.id.action_bnt_comfirm;
		item.iconRes=R.drawable.bnt_action_share_2_selector; 
		items.add(item);
		actionBar.setRightMenu(items, new WebShareActionListener(this));

		webHandler = new ProgressHandler(this);
		// JavaScript is on; wide viewport plus overview mode fit the page to the screen width, and
		// single-column layout avoids sideways scrolling.
		mWebview.getSettings().setBuiltInZoomControls(false);
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.getSettings().setUseWideViewPort(true);
		mWebview.getSettings().setLoadWithOverviewMode(true);
		mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebview.setWebViewClient(new DetailWebViewClient(this));
		pid = mBundleUtil.getInt("_pid");
	
		ApiClient.loadLongProductDetail(pid, mHandler);
	}

	final void loadInfo(ProductBean bean) {
		mBean = bean;
		// Nothing is shown in the WebView until this URL is loaded.
		mWebview.loadUrl(mBean.getMobileUrl());
		share = new ShareBean();
		share.setTitle(mBean.getPname());
		share.setContent(mBean.getPname());
		share.setShareType(3);
		// The share image here is the cover path, not the first slideshow image.
		share.setImgPath(bean.getPcover());
		share.setUrl(mBean.getPshare());
		// The cover is loaded through the image loader with a listener that does nothing, so only
		// the load itself matters.
		mImageLoader.loadImage(bean.getPcover(), new SimpleImageLoadingListener());
		// Sends the task-start message to webHandler for the page load that has just begun.
		webHandler.sendEmptyMessage(AsyncTaskHandler.MSG_TASK_START);
	}

	@Override
	protected ProgressHandler getAppHandler() {
		return new DetailWebHandler(this, this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, super is never called, so the default back handling does not run and
		// goBack decides what happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Steps back through the WebView history first and finishes with the animation only when there
	 * is no earlier page.
	 */
	private void goBack() {
		if (mWebview.canGoBack()) {
			mWebview.goBack();
		} else {
			finishWithAnim();
		}
	}

	/**
	 * Until this runs, visitorView stays null and the customize button silently does nothing.
	 */
	final void initVisotorView() {
		visitorView = new PopupVisitorChoose(mActivity,mBean);
		visitorView.OnProductSelector(new WebProductSelectorListener(this));
	}

	/**
	 * clearAnimation stops any running zoom first, and fillAfter keeps the root at the animation's
	 * end state.
	 */
	private void zoomIn() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.zoom_in_anim);
		anim.setFillAfter(true);
		root.clearAnimation();
		root.startAnimation(anim);
	}

	/**
	 * The reverse of zoomIn; WebZoomOutListener is attached after the animation has started.
	 */
	final void zoomOut() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.zoom_out_anim);
		anim.setFillAfter(true);
		root.clearAnimation();
		root.startAnimation(anim);
		anim.setAnimationListener(new WebZoomOutListener(this));
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored until loadInfo has set the product.
		if (mBean == null) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("_obj", mBean);
		switch (v.getId()) {
		case R.id.ac_long_trip_service:
			ActivityStack.callPhone(mActivity, "4000000000");
			break;
		case R.id.ac_long_trip_customize:
			// Customizing needs, in this order, a login, a built visitor popup and a non-empty
			// list of supported ages; each failed check returns early.
			if (!ActivityStack.checkLoginOrRedirect(this)) {
				return;
			}
			if (visitorView == null) {
				return;
			}
			if(mBean.getSupportAge().isEmpty()){
				showHint("该产品暂未有开放,敬请期待!");
				return;
			}
			zoomIn();
			if (!visitorView.isShow()) {
				visitorView.showPopup(mBean);
			}
			break;
		}
	}
}
