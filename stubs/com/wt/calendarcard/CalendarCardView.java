// Stand-in for CalendarCard's month grid (CalendarCardView): weeks of 7 cells starting on Sunday.
// Each day of the month is a CheckableLayout holding a TextView (id "item_date") and tagged with
// its CardGridItem; days outside the month are blank. OnCellClickListener reports the tapped day,
// OnCellRenderListener renders a cell.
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

	public interface OnCellClickListener {
		void onClick(List<View> cells, View v, Calendar date);
	}

	public interface OnCellRenderListener {
		void onRender(View cell, CardGridItem item);
	}

	final List<View> cells = new ArrayList<View>();
	Calendar month;
	OnCellClickListener clickListener;
	OnCellRenderListener renderListener;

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
			CardGridItem item = new CardGridItem(d, true, date);
			cell.setTag(item);
			cell.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null) clickListener.onClick(cells, v, ((CardGridItem) v.getTag()).getDate());
				}
			});
			cells.add(cell);
			if (renderListener != null) renderListener.onRender(cell, item);
			else text.setText(String.valueOf(d));
		}
	}
}
