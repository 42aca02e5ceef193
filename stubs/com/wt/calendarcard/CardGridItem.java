// Stand-in for CalendarCard's cell item: the day of month, whether it is enabled (in the shown
// month) and the cell's date.
package com.wt.calendarcard;

import java.util.Calendar;

public class CardGridItem {
	private final Integer day;
	private final boolean enabled;
	private final Calendar date;

	CardGridItem(Integer day, boolean enabled, Calendar date) {
		this.day = day;
		this.enabled = enabled;
		this.date = date;
	}

	public Integer getDayOfMonth() {
		return day;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public Calendar getDate() {
		return date;
	}
}
