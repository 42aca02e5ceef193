/*
 * Handler for the web-based product detail screen. When product info is loaded, it fills the page
 * and then sets up the visitor view, in that order.
 */
package com.telleza.android.ui.longtrip;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.ProductBean;

import api.MessageCodes;

class DetailWebHandler extends ProgressHandler {
	final LongTripDetailWebActivity activity;

	DetailWebHandler(
			LongTripDetailWebActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	protected void notify(Message msg) {
		// This handler handles no other message codes.
		if (msg.what == MessageCodes.PRODUCT_INFO_LOADED) {
			this.activity.loadInfo((ProductBean) msg.obj);
			this.activity.initVisotorView();
		}
	}
}
