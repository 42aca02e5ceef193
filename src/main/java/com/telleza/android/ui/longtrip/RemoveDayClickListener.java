/*
 * Click handler that asks the customize activity to remove one day. It passes the schedule, its
 * row view and its view holder, which were bound when the row was built.
 */
package com.telleza.android.ui.longtrip;

import android.view.View;

import com.telleza.android.bean.CustomSchedule;

class RemoveDayClickListener implements View.OnClickListener {
	final LongTripCustomizeActivity activity;
	private final CustomSchedule schedule;
	private final View view;
	private final LongTripCustomizeActivity.ViewHolder holder;

	RemoveDayClickListener(LongTripCustomizeActivity activity, CustomSchedule schedule, View view, LongTripCustomizeActivity.ViewHolder holder) {
		this.activity = activity;
		this.schedule = schedule;
		this.view = view;
		this.holder = holder;
	}

	public void onClick(View v) {
		// Removal is left to removeDay, so this listener changes no lists or views itself.
		this.activity.removeDay(this.schedule, this.view,
				this.holder);
	}
}
