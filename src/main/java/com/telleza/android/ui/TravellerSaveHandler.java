package com.telleza.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import app.storage.MemoryCache;

import api.MessageCodes;

/**
 * Handles loading and saving of traveller data for the order being paid.
 */
class TravellerSaveHandler extends ProgressHandler {

	final PayOrderTravellerActivity activity;
	
	TravellerSaveHandler(PayOrderTravellerActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	protected void notify(Message msg) {
		if (msg.what == MessageCodes.VISITOR_MSG_LOADED) {
			activity.loadTraveller();
		} else if (msg.what == MessageCodes.VISITOR_MSG_SAVED) {
			showToast("旅客信息保存成功");
			activity.mOrder.setEdittraveler(false);
			activity.sendBroadcast(new Intent("action.refresh.my.allorder"));
			// 保存订单信息
			MemoryCache.put("_order", activity.mOrder);
			Intent intent = new Intent();
			intent.setClass(activity.mActivity, UserOrderDetailActivity.class);
			activity.startActivityWithAnim(intent);
			// This screen finishes 400 ms later through FinishDelayedRunnable, after the detail
			// screen has been launched.
			postDelayed(new FinishDelayedRunnable(this), 400);
		}
	}
}
