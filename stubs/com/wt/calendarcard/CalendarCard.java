// Stand-in for CalendarCard's CalendarCard: one month grid rendered through i_2; a(h_2) sets the
// cell click listener, g() (notifyChanges) builds the cells.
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

	public CalendarCard(Context context, Calendar month, final i_2 render) {
		super(context);
		this.month = month;
		renderListener = new b_2() {
			@Override
			public void onRender(View cell, f_2 item) {
				render.onRender((CheckableLayout) cell, item);
			}
		};
	}

	public void a(final h_2 cellClick) {
		clickListener = new a_2() {
			@Override
			public void onClick(List<View> cells, View v, Calendar date) {
				cellClick.onCellClick(v, (f_2) v.getTag());
			}
		};
	}

	public void g() {
		show(month);
	}
}
