/*
 * Keeps SelectDateActivity's displayed month in step with the calendar pager.
 */
package com.telleza.android.ui;

import android.view.View;

import com.wt.calendarcard.CalendarCardPagerView;

import java.util.Calendar;
import java.util.List;

class DatePageSelectListener implements CalendarCardPagerView.OnPageSelectedListener {

	final SelectDateActivity activity;
	
	DatePageSelectListener(SelectDateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(List<View> views, Calendar monthCalendar) {
		activity.updateTime(monthCalendar);
	}

}
