package com.telleza.android.ui.longtrip;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
	final LongTripCustomizeActivity activity;

	HideKeyboardTouchListener(LongTripCustomizeActivity paramLongTripCustomizeActivity) {
		this.activity = paramLongTripCustomizeActivity;
	}

	/**
	 * Hides the soft keyboard on touch. It returns true only when the keyboard was actually
	 * hidden, so in every other case the touch passes on.
	 */
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		View localView = this.activity.mActivity.getCurrentFocus();
		// nothing focused, so no keyboard to hide
		if (localView == null)
			return false;
		return ((InputMethodManager) this.activity.getSystemService("input_method"))
				.hideSoftInputFromWindow(localView.getWindowToken(), 0);
	}
}
