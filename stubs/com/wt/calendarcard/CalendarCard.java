// Stand-in for CalendarCard's CalendarCard: one month grid rendered through OnItemRender;
// setOnCellItemClick sets the cell click listener, notifyChanges builds the cells.
package com.wt.calendarcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;
import java.util.List;

public class CalendarCard extends CalendarCardView {

	public CalendarCard(Context context) {
		this(context, (AttributeSet) null);
	}

	public CalendarCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		month = Calendar.getInstance();
	}

	public CalendarCard(Context context, Calendar month, final OnItemRender render) {
		super(context);
		this.month = month;
		renderListener = new OnCellRenderListener() {
			@Override
			public void onRender(View cell, CardGridItem item) {
				render.onRender((CheckableLayout) cell, item);
			}
		};
	}

	public void setOnCellItemClick(final OnCellItemClick cellClick) {
		clickListener = new OnCellClickListener() {
			@Override
			public void onClick(List<View> cells, View v, Calendar date) {
				cellClick.onCellClick(v, (CardGridItem) v.getTag());
			}
		};
	}

	public void notifyChanges() {
		show(month);
	}
}
