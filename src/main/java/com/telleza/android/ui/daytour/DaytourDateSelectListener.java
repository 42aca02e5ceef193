/*
 * Turns the date and visitor counts chosen in the visitor popup into an API request. The host
 * activity's action field decides whether that request adds to the cart or buys now, and results
 * go to the activity's handler.
 */
package com.telleza.android.ui.daytour;

import api.ApiClient;
import com.telleza.android.view.PopupVisitorChoose;

import java.util.Date;

import org.zw.android.framework.util.DateUtils;

class DaytourDateSelectListener implements PopupVisitorChoose.OnProductSelector {
	final DaytourDetailActivity activity;
	DaytourDateSelectListener(DaytourDetailActivity daytourdetailactivity) {
		this.activity = daytourdetailactivity;
	}

	@Override
	public void onSelector(Date mValue, int adultNum, int childNum, int oldNum) {

		 String from = DateUtils.toDateString(mValue, "yyyy-MM-dd");

		 // An action value other than 1 or 2 sends no request at all.
		 if(activity.action == 1) {
			 // 添加购物车
			 ApiClient.addToCart(activity.mBean,from, adultNum, childNum, oldNum, activity.mHandler);
		 }else if(activity.action == 2) {
			// 购买
			 ApiClient.buyNow(activity.mBean.getPid(),from, adultNum, childNum, oldNum, activity.mHandler);
		 }
	}

	@Override
	public void onClose() {
		//缩小 
		activity.zoomOut();
	}
}
