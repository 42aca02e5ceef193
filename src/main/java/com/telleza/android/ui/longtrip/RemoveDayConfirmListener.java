/*
 * Confirm callback of the remove-day warning dialog. On confirm it deletes the day's schedule, row
 * view and holder from the screen's state and renumbers the remaining days. Cancel does nothing.
 */
package com.telleza.android.ui.longtrip;

import android.view.View;

import com.telleza.android.bean.CustomSchedule;
import com.telleza.android.view.DialogWarring;

import java.util.List;

class RemoveDayConfirmListener implements DialogWarring.RemoveListener {
	final LongTripCustomizeActivity activity;
	private final List list;
	private final CustomSchedule schedule;
	private final View view;
	private final LongTripCustomizeActivity.ViewHolder holder;

	RemoveDayConfirmListener(LongTripCustomizeActivity activity, List list, CustomSchedule schedule, View view, LongTripCustomizeActivity.ViewHolder holder) {
		this.activity = activity;
		this.list = list;
		this.schedule = schedule;
		this.view = view;
		this.holder = holder;
	}

	public void onCancel() {
	}

	public void onConfirm() {
		// The schedule, its view and its holder are removed from three separate structures, which
		// must stay in step.
		this.list.remove(this.schedule);
		this.activity.layout.removeView(this.view);
		this.activity.viewHolders.remove(this.holder);
		// This renumbering runs last, so it sees only the days that remain.
		this.activity.updateDayIndexTxt();
	}
}
