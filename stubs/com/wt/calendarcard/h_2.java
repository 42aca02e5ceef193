// Stand-in for CalendarCard's OnCellItemClick, under the short name the app uses.
package com.wt.calendarcard;

import android.view.View;

public interface h_2 {
	void onCellClick(View v, f_2 cell);
}
