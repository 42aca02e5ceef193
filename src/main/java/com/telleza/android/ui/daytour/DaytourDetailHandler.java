/*
 * Routes API results for the day-tour detail screen back onto its activity by message code. A
 * loaded detail fills the page and then the visitor view, and a status update shows a cart toast.
 * A like result toggles the like display with animation, and a buy-now order opens the payment
 * screen.
 */
package com.telleza.android.ui.daytour;

import android.content.Context;
import android.os.Message;

import com.telleza.android.AppConfig;
import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ProductLikeUtil;

import api.MessageCodes;

class DaytourDetailHandler extends ProgressHandler {
	
	final DaytourDetailActivity activity;
	DaytourDetailHandler(DaytourDetailActivity daytourdetailactivity,Context context) {
		super(context);
		this.activity = daytourdetailactivity;
	}

	@Override
	protected void notify(Message msg) {
		if(msg.what == MessageCodes.HOUR_TRIP_DETAIL_LOADED) {
			activity.loadInfo((ProductBean) msg.obj);
			// Runs only after loadInfo has been given the freshly loaded product.
			activity.initVisotorView();
		} else if(msg.what == MessageCodes.STATUS_UPDATED) {
			 showToast("成功添加到购物车中");
		}else if(msg.what == MessageCodes.LOVE_ADDED ) {
			ProductLikeUtil.toggleLikeWithAnimation(activity.mActivity, activity.mBean, activity.loveCountTxt);
		}else if(msg.what == MessageCodes.BUY_NOW_ORDER_LOADED) {
			// 创建订单
			activity.newOrder = (OrderBean)msg.obj;
			// The returned order is marked with the new-order status before the pay screen
			// receives it.
			activity.newOrder.setOstatus(AppConfig.ORDER_STATUS_NEW);
			ActivityNavigator.openPayOrder(activity.mActivity, activity.newOrder);
		}
	}

}
