/*
 * Forwards per-pointer queries straight to MotionEvent, replacing the base wrapper's
 * single-pointer answers. Index range checks are left to MotionEvent itself.
 */
package com.telleza.android.preview;

import android.view.MotionEvent;

public class MultiPointerMotionEvent extends MotionEventWrapper {

	protected MultiPointerMotionEvent(MotionEvent event) {
		super(event);
	}

	@Override
	public float getXAt(int pointerIndex) {
		return event.getX(pointerIndex);
	}

	@Override
	public float getYAt(int pointerIndex) {
		return event.getY(pointerIndex);
	}

	@Override
	public int getPointerCount() {
		return event.getPointerCount();
	}

	@Override
	public int getPointerId(int pointerIndex) {
		return event.getPointerId(pointerIndex);
	}
}
