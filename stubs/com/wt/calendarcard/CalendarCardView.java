// Stand-in for CalendarCard's month grid (CalendarCardView): weeks of 7 cells starting on Sunday.
// Each day of the month is a CheckableLayout holding a TextView (id "item_date") and tagged with
// its f_2; days outside the month are blank. a_2 reports the tapped day, b_2 renders a cell.
package com.wt.calendarcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarCardView extends LinearLayout {

	public interface a_2 {
		void onClick(List<View> cells, View v, Calendar date);
	}

	public interface b_2 {
		void onRender(View cell, f_2 item);
	}

	final List<View> cells = new ArrayList<View>();
	Calendar month;
	a_2 clickListener;
	b_2 renderListener;

	public CalendarCardView(Context context) {
		this(context, null);
	}

	public CalendarCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** Builds the grid for the month of the given date. */
	void show(Calendar monthDate) {
		month = monthDate;
		removeAllViews();
		cells.clear();
		Calendar day = (Calendar) monthDate.clone();
		day.set(Calendar.DAY_OF_MONTH, 1);
		int lead = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
		int dateId = getResources().getIdentifier("item_date", "id", getContext().getPackageName());
		int minHeight = (int) (44 * getResources().getDisplayMetrics().density);
		LinearLayout row = null;
		for (int i = 0; i < (lead + days + 6) / 7 * 7; i++) {
			if (i % 7 == 0) {
				row = new LinearLayout(getContext());
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
			}
			CheckableLayout cell = new CheckableLayout(getContext());
			cell.setMinimumHeight(minHeight);
			row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
			int d = i - lead + 1;
			if (d < 1 || d > days) {
				cell.setVisibility(View.INVISIBLE);
				continue;
			}
			TextView text = new TextView(getContext());
			text.setId(dateId);
			text.setGravity(Gravity.CENTER);
			cell.addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			Calendar date = (Calendar) day.clone();
			date.set(Calendar.DAY_OF_MONTH, d);
			f_2 item = new f_2(d, true, date);
			cell.setTag(item);
			cell.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null) clickListener.onClick(cells, v, ((f_2) v.getTag()).d());
				}
			});
			cells.add(cell);
			if (renderListener != null) renderListener.onRender(cell, item);
			else text.setText(String.valueOf(d));
		}
	}
}
