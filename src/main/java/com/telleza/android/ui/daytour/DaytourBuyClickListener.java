/*
 * Click handler that opens a day-tour detail screen for one product. It builds an explicit intent
 * to DaytourDetailActivity with the product's pid under "_pid" and starts it through the slide-in
 * navigator helper.
 */
package com.telleza.android.ui.daytour;

import android.content.Intent;
import android.view.View;

import com.telleza.android.bean.ProductBean;
import com.telleza.android.util.ActivityNavigator;

class DaytourBuyClickListener implements View.OnClickListener {
	final DaytourDetailActivity activity;
	 private final ProductBean bean;
	 
	DaytourBuyClickListener(DaytourDetailActivity activity,ProductBean bean){
		this.activity = activity;
		this.bean = bean;
	}
	@Override
	public void onClick(View v) {
		Intent it = new Intent();
	    it.setClass(activity.mActivity,DaytourDetailActivity.class);
	    it.putExtra("_pid", bean.getPid());
	    ActivityNavigator.startActivityWithSlideIn(activity.mActivity, it);
	}
}
