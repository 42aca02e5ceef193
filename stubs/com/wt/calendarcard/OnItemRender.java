// Stand-in for CalendarCard's OnItemRender.
package com.wt.calendarcard;

public interface OnItemRender {
	void onRender(CheckableLayout view, CardGridItem cell);
}
