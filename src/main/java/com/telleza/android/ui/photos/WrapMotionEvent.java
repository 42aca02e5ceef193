package com.telleza.android.ui.photos;

import android.view.MotionEvent;

import com.telleza.android.preview.MultiPointerMotionEvent;

/**
 * Per-pointer access to a MotionEvent under the names ViewTouchImage calls.
 */
class WrapMotionEvent extends MultiPointerMotionEvent {

	WrapMotionEvent(MotionEvent event) {
		super(event);
	}

	final float getX(int pointerIndex) {
		return getXAt(pointerIndex);
	}

	final float getY(int pointerIndex) {
		return getYAt(pointerIndex);
	}
}
