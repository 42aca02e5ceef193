/*
 * Click handler that opens the day-tour and hotel picker for one day of the custom trip. It waits
 * for a result with request code 13.
 */
package com.telleza.android.ui.longtrip;

import android.content.Intent;
import android.view.View;

import com.telleza.android.bean.CustomSchedule;

import org.zw.android.framework.util.DateUtils;
import app.storage.MemoryCache;

class ScheduleClickListener implements View.OnClickListener {
	final LongTripCustomizeActivity activity;
	private final CustomSchedule schedule;

	ScheduleClickListener(LongTripCustomizeActivity activity, CustomSchedule schedule) {
		this.activity = activity;
		this.schedule = schedule;
	}

	public void onClick(View v) {
		// The schedule object is passed through MemoryCache under "_schedule" rather than as an
		// intent extra.
		MemoryCache.put("_schedule", this.schedule);
		Intent intent = new Intent();
		// The extras are the trip start as yyyy-MM-dd, the day's sort position as "_index" and its
		// day index as "_real".
		intent.putExtra("_start", DateUtils.toDateString(
				this.activity.mStart.getTime(), "yyyy-MM-dd"));
		intent.putExtra("_index", this.schedule.getDaySort());
		intent.putExtra("_real", this.schedule.getDayIndex());
		intent.setClass(this.activity.mActivity,
				LongTripDaytourAndHotelActivity.class);
		this.activity.startActivityWithAnim(intent, 13);
	}
}
