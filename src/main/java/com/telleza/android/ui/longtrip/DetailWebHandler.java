package com.telleza.android.ui.longtrip;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.ProductBean;

class DetailWebHandler extends ProgressHandler {
	final LongTripDetailWebActivity activity;

	DetailWebHandler(
			LongTripDetailWebActivity paramLongTripDetailWebActivity,
			Context paramContext) {
		super(paramContext);
		this.activity = paramLongTripDetailWebActivity;
	}

	protected void notify(Message paramMessage) {
		// Loads the product info, then builds the visitor view. Only this code is handled here.
		if (paramMessage.what == 1044638) {
			this.activity.loadInfo((ProductBean) paramMessage.obj);
			this.activity.initVisotorView();
		}
	}
}
