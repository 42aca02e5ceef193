package com.telleza.android.ui.longtrip;

import android.view.View;

import com.telleza.android.bean.CustomSchedule;

class InsertDayClickListener implements View.OnClickListener {
	final LongTripCustomizeActivity activity;
	private final CustomSchedule schedule;
	private final int dayPosition;

	InsertDayClickListener(LongTripCustomizeActivity paramLongTripCustomizeActivity, CustomSchedule paramCustomSchedule, int paramInt) {
		this.activity = paramLongTripCustomizeActivity;
		this.schedule = paramCustomSchedule;
		this.dayPosition = paramInt;
	}

	public void onClick(View paramView) {
		// The inserted day is a copy of this one. It can be removed, but it cannot be used to
		// insert another day.
		CustomSchedule localCustomSchedule = this.schedule.clone();
		localCustomSchedule.setAllowInsert(false);
		localCustomSchedule.setAllowRemove(true);
		this.activity.insertDay(localCustomSchedule, this.dayPosition);
	}
}
