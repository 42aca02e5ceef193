/*
 * While a gesture on the view lasts, its parent is asked not to intercept touches; ACTION_UP or
 * ACTION_CANCEL lifts that request, and returning false leaves each event to the view itself.
 */
package com.telleza.android.ui.shortrip;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拖动地图时不让外层滚动视图拦截触摸。
 */
class MapTouchListener implements View.OnTouchListener {

	final ShortTermAttractionLayout layout;

	MapTouchListener(ShortTermAttractionLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (v.getParent() != null) {
			v.getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
					&& action != MotionEvent.ACTION_CANCEL);
		}
		return false;
	}
}
