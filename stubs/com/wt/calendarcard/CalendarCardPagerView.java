// Stand-in for CalendarCard's CalendarCardPagerView: shows one month of a list of months and pages
// with nextMonth(), previousMonth() or a horizontal fling; getCurrentMonth() is the month shown.
// Each page change reports the month's day cells to OnPageSelectedListener. It opens on the
// current month when the list holds it.
package com.wt.calendarcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarCardPagerView extends FrameLayout {

	public interface OnPageSelectedListener {
		void onPageSelected(List<View> cells, Calendar month);
	}

	private final CalendarCardView card;
	private final GestureDetector gestures;
	private List<Calendar> months = new ArrayList<Calendar>();
	private int index;
	private OnPageSelectedListener pageListener;

	public CalendarCardPagerView(Context context) {
		this(context, null);
	}

	public CalendarCardPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		card = new CalendarCardView(context);
		addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (Math.abs(vx) <= Math.abs(vy)) return false;
				if (vx < 0) nextMonth();
				else previousMonth();
				return true;
			}
		});
	}

	public void setMonths(List<Calendar> months) {
		this.months = months;
		Calendar now = Calendar.getInstance();
		index = 0;
		for (int i = 0; i < months.size(); i++) {
			Calendar m = months.get(i);
			if (m.get(Calendar.YEAR) == now.get(Calendar.YEAR) && m.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
				index = i;
				break;
			}
		}
		showPage();
	}

	public void nextMonth() {
		if (index + 1 < months.size()) {
			index++;
			showPage();
		}
	}

	public void previousMonth() {
		if (index > 0) {
			index--;
			showPage();
		}
	}

	public Calendar getCurrentMonth() {
		return months.isEmpty() ? Calendar.getInstance() : months.get(index);
	}

	public void setOnPageSelectedListener(OnPageSelectedListener listener) {
		pageListener = listener;
	}

	public void setOnCellClickListener(CalendarCardView.OnCellClickListener listener) {
		card.clickListener = listener;
	}

	public void setOnCellRenderListener(CalendarCardView.OnCellRenderListener listener) {
		card.renderListener = listener;
	}

	private void showPage() {
		if (months.isEmpty()) return;
		card.show(months.get(index));
		if (pageListener != null) pageListener.onPageSelected(card.cells, months.get(index));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return gestures.onTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		gestures.onTouchEvent(ev);
		return true;
	}
}
