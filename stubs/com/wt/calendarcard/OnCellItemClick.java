// Stand-in for CalendarCard's OnCellItemClick.
package com.wt.calendarcard;

import android.view.View;

public interface OnCellItemClick {
	void onCellClick(View v, CardGridItem cell);
}
