/*
 * Returns the tapped calendar day to the screen that opened SelectDateActivity and then closes it.
 */
package com.telleza.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telleza.android.util.ActivityNavigator;
import com.wt.calendarcard.CalendarCardView;

import java.util.Calendar;
import java.util.List;

class DayClickListener implements CalendarCardView.OnCellClickListener {

	final SelectDateActivity activity;
	
	DayClickListener(SelectDateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(List<View> views, View view, Calendar selectCalendar) {
		// The extra "_date" holds a java.util.Date from selectCalendar.getTime(). setResult must
		// run before the finish so the caller receives RESULT_OK with this intent.
		Intent intent = new Intent();
		intent.putExtra("_date", selectCalendar.getTime());
		activity.setResult(Activity.RESULT_OK, intent);
		ActivityNavigator.finishToBottom(activity.mActivity);
	}
}
