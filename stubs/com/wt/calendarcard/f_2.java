// Stand-in for CalendarCard's cell item (CardGridItem), under the short name the app uses:
// a() = day of month, c() = enabled (in the shown month), d() = the cell's date.
package com.wt.calendarcard;

import java.util.Calendar;

public class f_2 {
	private final Integer day;
	private final boolean enabled;
	private final Calendar date;

	f_2(Integer day, boolean enabled, Calendar date) {
		this.day = day;
		this.enabled = enabled;
		this.date = date;
	}

	public Integer a() {
		return day;
	}

	public boolean c() {
		return enabled;
	}

	public Calendar d() {
		return date;
	}
}
