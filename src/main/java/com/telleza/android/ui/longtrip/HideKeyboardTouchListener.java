/*
 * Touch listener that hides the soft keyboard when the user touches the customize screen, using
 * the window token of the view that has focus.
 */
package com.telleza.android.ui.longtrip;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
	final LongTripCustomizeActivity activity;

	HideKeyboardTouchListener(LongTripCustomizeActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		View focused = this.activity.mActivity.getCurrentFocus();
		// nothing focused, so no keyboard to hide
		if (focused == null)
			return false;
		// The result of hideSoftInputFromWindow is returned as-is. True marks the touch as
		// consumed, and false lets it go on to other handlers.
		return ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(focused.getWindowToken(), 0);
	}
}
