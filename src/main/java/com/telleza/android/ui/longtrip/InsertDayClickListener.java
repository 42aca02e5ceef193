/*
 * Click handler that inserts a new day after copying a template schedule. The copy may be removed
 * but cannot serve as a point for further inserts.
 */
package com.telleza.android.ui.longtrip;

import android.view.View;

import com.telleza.android.bean.CustomSchedule;

class InsertDayClickListener implements View.OnClickListener {
	final LongTripCustomizeActivity activity;
	private final CustomSchedule schedule;
	private final int dayPosition;

	InsertDayClickListener(LongTripCustomizeActivity activity, CustomSchedule schedule, int dayPosition) {
		this.activity = activity;
		this.schedule = schedule;
		this.dayPosition = dayPosition;
	}

	public void onClick(View v) {
		// The flags are set on the object that clone returns, not on the bound schedule, before
		// insertDay places it at dayPosition.
		CustomSchedule copy = this.schedule.clone();
		copy.setAllowInsert(false);
		copy.setAllowRemove(true);
		this.activity.insertDay(copy, this.dayPosition);
	}
}
