package com.telleza.android.ui.longtrip;

import android.content.Intent;

import com.telleza.android.view.PopupVisitorChoose;

import java.util.Date;

import org.zw.android.framework.util.DateUtils;

class WebProductSelectorListener implements PopupVisitorChoose.OnProductSelector {
	final LongTripDetailWebActivity activity;

	WebProductSelectorListener(LongTripDetailWebActivity paramLongTripDetailWebActivity) {
		this.activity = paramLongTripDetailWebActivity;
	}

	public void onClose() {
		this.activity.zoomOut();
	}

	/**
	 * The three ints are the adult, youth and infant counts, in that order. They go to the package
	 * screen with the yyyy-MM-dd start date and the bean.
	 */
	public void onSelector(Date paramDate, int paramInt1, int paramInt2,
			int paramInt3) {
		String str = DateUtils.toDateString(paramDate, "yyyy-MM-dd");
		Intent localIntent = new Intent();
		localIntent.putExtra("_adult", paramInt1);
		localIntent.putExtra("_youth", paramInt2);
		localIntent.putExtra("_infant", paramInt3);
		localIntent.putExtra("_start_time", str);
		localIntent.putExtra("_obj", this.activity.mBean);
		localIntent.setClass(this.activity.mActivity, LongTripPackageActivity.class);
		this.activity.startActivityWithAnim(localIntent);
	}
}
