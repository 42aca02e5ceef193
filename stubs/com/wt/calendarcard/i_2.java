// Stand-in for CalendarCard's OnItemRender, under the short name the app uses.
package com.wt.calendarcard;

public interface i_2 {
	void onRender(CheckableLayout view, f_2 cell);
}
