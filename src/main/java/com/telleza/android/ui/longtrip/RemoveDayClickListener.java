package com.telleza.android.ui.longtrip;

import android.view.View;

import com.telleza.android.bean.CustomSchedule;

class RemoveDayClickListener implements View.OnClickListener {
	final LongTripCustomizeActivity activity;
	private final CustomSchedule schedule;
	private final View view;
	private final LongTripCustomizeActivity.ViewHolder holder;

	RemoveDayClickListener(LongTripCustomizeActivity paramLongTripCustomizeActivity, CustomSchedule paramCustomSchedule, View paramView, LongTripCustomizeActivity.ViewHolder paramViewHolder) {
		this.activity = paramLongTripCustomizeActivity;
		this.schedule = paramCustomSchedule;
		this.view = paramView;
		this.holder = paramViewHolder;
	}

	/**
	 * Passes the schedule together with its row view and holder, so all three can be dropped
	 * together.
	 */
	public void onClick(View paramView) {
		this.activity.removeDay(this.schedule, this.view,
				this.holder);
	}
}
