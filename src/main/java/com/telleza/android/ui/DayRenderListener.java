/*
 * Fills each calendar cell by writing the cell's day of the month into its item_date TextView.
 */
package com.telleza.android.ui;

import android.view.View;
import android.widget.TextView;

import com.telleza.android.R;
import com.wt.calendarcard.CalendarCardView;

class DayRenderListener implements CalendarCardView.OnCellRenderListener {

	final SelectDateActivity activity;
	
	DayRenderListener(SelectDateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRender(View view, com.wt.calendarcard.CardGridItem calendarCell) {
		TextView tv = (TextView) view.findViewById(R.id.item_date);
		// getDayOfMonth() returns an object, so toString() turns a day such as 7 into the text
		// "7".
		tv.setText(calendarCell.getDayOfMonth().toString());
	}

}
