/*
 * Listener for the visitor picker on the product detail screen. Closing the popup zooms the header
 * back out. A confirmed choice opens the package screen with the traveller counts, the start date
 * and the product.
 */
package com.telleza.android.ui.longtrip;

import android.content.Intent;

import com.telleza.android.view.PopupVisitorChoose;

import java.util.Date;

import org.zw.android.framework.util.DateUtils;

class ProductSelectorListener implements PopupVisitorChoose.OnProductSelector {
	final LongTripDetailActivity activity;

	ProductSelectorListener(LongTripDetailActivity activity) {
		this.activity = activity;
	}

	public void onClose() {
		this.activity.zoomOut();
	}

	public void onSelector(Date date, int adultCount, int childCount,
			int infantCount) {
		Intent intent = new Intent();
		intent.putExtra("_adult", adultCount);
		// The count passed as childCount is stored under the "_youth" key.
		intent.putExtra("_youth", childCount);
		intent.putExtra("_infant", infantCount);
		// The date is passed as a yyyy-MM-dd string.
		intent.putExtra("_start_time", DateUtils.toDateString(date, "yyyy-MM-dd"));
		intent.putExtra("_obj", this.activity.mBean);
		intent.setClass(this.activity.mActivity,
				LongTripPackageActivity.class);
		this.activity.startActivityWithAnim(intent);
	}
}
