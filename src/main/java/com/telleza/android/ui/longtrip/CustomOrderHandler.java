/*
 * Takes the loaded long-trip order detail off the handler message, stores it on the order activity
 * and then has the activity build its views.
 */
package com.telleza.android.ui.longtrip;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.CustomOrderBean;

import api.MessageCodes;

class CustomOrderHandler extends ProgressHandler {
	final LongTripCustomOrderActivity activity;

	CustomOrderHandler(LongTripCustomOrderActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	protected void notify(Message msg) {
		if (msg.what == MessageCodes.LONG_ORDER_DETAIL_LOADED) {
			// The order is assigned before loadViews is called.
			this.activity.order = ((CustomOrderBean) msg.obj);
			this.activity.loadViews();
		}
	}
}
