/*
 * Click handler for one car entry: it stores the car as the activity's mCar, marks only entries
 * equal to it as selected across activity.datas, then asks the activity to refresh its views.
 */
package com.telleza.android.ui.longtrip;

import android.view.View;

import com.telleza.android.bean.CustomCarBean;

class CarSelectListener implements View.OnClickListener {
	private final CustomCarBean car;
	final LongTripCarSelectActivity activity;

	CarSelectListener(LongTripCarSelectActivity activity, CustomCarBean car) {
		this.activity = activity;
		this.car = car;
	}

	@Override
	public void onClick(View v) {
		activity.mCar = car;
		for (CustomCarBean item : activity.datas) {
			if (item.equals(car)) {
				item.setSelected(true);
			} else {
				item.setSelected(false);
			}
		}
		activity.updateViewStatus();
	}
}
