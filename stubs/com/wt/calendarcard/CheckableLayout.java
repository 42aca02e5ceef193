// Stand-in for CalendarCard's CheckableLayout: the cell container (holds the day TextView).
package com.wt.calendarcard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CheckableLayout extends FrameLayout {
	public CheckableLayout(Context context) {
		super(context);
	}

	public CheckableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
