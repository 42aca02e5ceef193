/*
 * Bottom popup with three wheels for picking a date: year from 80 years before the current year up
 * to the current year, month 1 to 12, and the day of that month. Changing the year or month
 * rebuilds the day wheel through updateDays, so it has the right number of days. Each wheel change
 * records the selected index, and the adapters draw that row darker than the rest. The wheels open
 * on today's date. Confirm passes the selection as a year-month-day string to OnDateCallback, and
 * both buttons close the popup.
 */
package com.telleza.android.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import com.telleza.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

import org.zw.android.framework.util.NumberUtils;

/**
 * 日期选择.
 */
public class PopupBirthdayView extends BottomPopupView {
	LayoutInflater mInflater;
	OnDateCallback mCallback;

	WheelView yearView, monthView, dayView;
	/**
	 * Holds 81 labels built in the constructor; only its size is read, to turn a wheel index back
	 * into a year.
	 */
	List<String> years = new ArrayList<String>();
	Button bntCancel, bntConfirm;

	final String months[] = new String[] { "1", "2", "3", "4", "5", "6", "7",
			"8", "9", "10", "11", "12" };
	/**
	 * defColor greys unselected rows; preColor draws the selected row.
	 */
	int defColor = Color.parseColor("#b2b2b2");
	int preColor = Color.parseColor("#343434");
	/**
	 * Wheel indexes of the current selection, written by the wheel listeners and compared against
	 * each row index in the adapters' getItem.
	 */
	int mYearIndex, mMonthIndex, mDayIndex;

	/**
	 * Replaced on every updateDays call, so code that needs the day adapter must read this field
	 * rather than keep its own reference.
	 */
	DayNumericAdapter dayAdapter;
	YearAdapter yearAdapter;
	MonthArrayAdapter monthAdapter;

	public PopupBirthdayView(Context context) {
		super(context);
		mInflater = LayoutInflater.from(context);
		setDuration(400);
		setContentView(R.layout.view_popup_birthday_layout);
		setCanceledOnTouchOutside(false);
		final Calendar calendar = Calendar.getInstance();
		final int offset = 80;
		final int minYear = (calendar.get(Calendar.YEAR) - offset);
		final int maxYear = (calendar.get(Calendar.YEAR));
		for (int i = minYear; i <= maxYear; i++) {
			years.add((i) + "年");
		}
		yearView = (WheelView) findViewById(R.id.year);
		monthView = (WheelView) findViewById(R.id.month);
		dayView = (WheelView) findViewById(R.id.day);
		bntCancel = (Button) findViewById(R.id.bnt_cancel);
		bntConfirm = (Button) findViewById(R.id.bnt_confirm);

		int itemCount = 7;
		yearView.setVisibleItems(itemCount);
		monthView.setVisibleItems(itemCount);
		dayView.setVisibleItems(itemCount);

		yearAdapter = new YearAdapter(mContext, minYear, maxYear,
				calendar.get(Calendar.YEAR));
		yearView.setViewAdapter(yearAdapter);
		yearView.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				mYearIndex = yearView.getCurrentItem();
				yearAdapter.notifyChange();
				updateDays(yearView, monthView, dayView);
			}
		});
		// The last index is the current year.
		yearView.setCurrentItem(years.size() - 1);

		// Calendar.MONTH is zero-based, matching the index into months, so 0 shows "1".
		int curMonth = calendar.get(Calendar.MONTH);
		monthAdapter = new MonthArrayAdapter(mContext, months, curMonth);
		monthView.setViewAdapter(monthAdapter);
		monthView.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				mMonthIndex = monthView.getCurrentItem();
				monthAdapter.notifyChange();
				updateDays(yearView, monthView, dayView);
			}
		});
		monthView
				.setCurrentItem(curMonth);

		// Reads the dayAdapter field, which updateDays assigns before it moves the day wheel, so
		// it notifies the adapter the wheel is showing.
		dayView.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				mDayIndex = dayView.getCurrentItem();
				dayAdapter.notifyChange();
			}
		});
		updateDays(yearView, monthView, dayView);
		// DAY_OF_MONTH is 1-based while wheel indexes start at 0, hence the minus one.
		dayView.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

		android.view.View.OnClickListener mClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.bnt_cancel) {
					onDissmiss();
				} else if (v.getId() == R.id.bnt_confirm) {
					String currYear = yearAdapter
							.getItemText(yearView.getCurrentItem())
							.toString();
					String month = monthAdapter.getItemText(
							monthView.getCurrentItem()).toString();
					String day = dayAdapter.getItemText(
							dayView.getCurrentItem()).toString();
					// The month is zero-padded to two digits, but the day text is appended as the
					// adapter gives it: year Y, month "3" and day "7" give "Y-03-7".
					String date = currYear
							+ "-"
							+ (NumberUtils
									.toInt(month) <= 9 ? "0" + month : month)
							+ "-" + day;
					if (mCallback != null) {
						mCallback.callback(date);
					}
					onDissmiss();
				}
			}
		};
		bntCancel.setOnClickListener(mClick);
		bntConfirm.setOnClickListener(mClick);
	}

	@Override
	public void onShow() {
		super.onShow();
	}

	public void setOnDateCallback(OnDateCallback mCallback) {
		this.mCallback = mCallback;
	}

	/**
	 * Updates day wheel. Sets max days according to selected month and year
	 */
	final void updateDays(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		// start from the first day so that setting a shorter month does not roll over
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Index 0 maps to the current year minus (years.size() − 1), i.e. 80 years back, and the
		// last index maps to the current year.
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - (years.size() - 1) + year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());

		// Length of the chosen month, e.g. 29 for month index 1 in a leap year and 28 otherwise.
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		dayAdapter = new DayNumericAdapter(mContext, 1, maxDays, calendar
				.get(Calendar.DAY_OF_MONTH) - 1);
		// After the new adapter is set, the previous day index is clamped to the new length: day
		// 31 (index 30) moved to April gives min(30, 31) − 1 = 29, i.e. day 30.
		day.setViewAdapter(dayAdapter);

		// set current day
		day.setCurrentItem(Math.min(maxDays, day.getCurrentItem() + 1) - 1, true);
	}

	/**
	 * Adapter for numeric wheels. Highlights the current value.
	 */
	class DayNumericAdapter extends NumericWheelAdapter {
		public DayNumericAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue);
		}

		/**
		 * notifyDataChangedEvent makes the wheel redraw its rows, so the highlight follows the new
		 * selection.
		 */
		public void notifyChange() {
			notifyDataChangedEvent();
		}

		/**
		 * Reuses the cached row when it is a TextView and otherwise inflates one; the colour
		 * depends on whether index equals mDayIndex.
		 */
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			TextView view = null;
			if (cachedView instanceof TextView) {
				view = (TextView) cachedView;
			} else {
				view = createTextView();
			}
			view.setText(getItemText(index) + " 日");
			view.setTextColor(mDayIndex == index ? preColor : defColor);
			return view;
		}
	}

	private TextView createTextView() {
		TextView view = (TextView) mInflater.inflate(
				R.layout.view_birthday_textview, null);
		return view;
	}

	/**
	 * Callback interface for listeners who are interested in day selection
	 * events.
	 */
	public interface OnDateCallback {
		/**
		 * Invoked when the date has been selected.
		 * 
		 * @param date
		 *            Date that has been selected (formatted).
		 */
		void callback(String date);
	}

	class YearAdapter extends NumericWheelAdapter {
		public YearAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue);
		}

		public void notifyChange() {
			notifyDataChangedEvent();
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			TextView view = null;
			if (cachedView instanceof TextView) {
				view = (TextView) cachedView;
			} else {
				view = createTextView();
			}
			view.setText(getItemText(index) + " 年");
			// Compares against mYearIndex, which the year listener sets before calling
			// notifyChange.
			view.setTextColor(mYearIndex == index ? preColor : defColor);
			return view;
		}
	}

	class MonthArrayAdapter extends ArrayWheelAdapter<String> {
		public MonthArrayAdapter(Context context, String[] items,
				int current_item) {
			super(context, items);
		}

		public void notifyChange() {
			notifyDataChangedEvent();
		}

		@Override
		public View getItem(int position, View cachedView, ViewGroup parent) {
			TextView view = null;
			if (cachedView instanceof TextView) {
				view = (TextView) cachedView;
			} else {
				view = createTextView();
			}
			view.setText(getItemText(position) + " 月");
			// Position 0 is January, the same zero-based index stored in mMonthIndex.
			view.setTextColor(mMonthIndex == position ? preColor : defColor);
			return view;
		}
	}
}
