/*
 * Gives pointer access through one interface. create returns the multi-pointer subclass when the
 * runtime can load it, and otherwise this single-pointer base, which reports one pointer with id
 * 0.
 */
package com.telleza.android.preview;

import android.view.MotionEvent;

public class MotionEventWrapper {
	protected MotionEvent event;

	protected MotionEventWrapper(MotionEvent event) {
		this.event = event;
	}

	public static MotionEventWrapper create(MotionEvent event) {
		MotionEventWrapper wrapper;
		// A VerifyError while creating the subclass selects the base wrapper instead.
		try {
			wrapper = new MultiPointerMotionEvent(event);
		} catch (VerifyError e) {
			wrapper = new MotionEventWrapper(event);
		}
		return wrapper;
	}

	public int getAction() {
		return event.getAction();
	}

	public float getX() {
		return event.getX();
	}

	public float getXAt(int pointerIndex) {
		validatePointerIndex(pointerIndex);
		return getX();
	}

	public float getY() {
		return event.getY();
	}

	public float getYAt(int pointerIndex) {
		validatePointerIndex(pointerIndex);
		return getY();
	}

	public int getPointerCount() {
		return 1;
	}

	public int getPointerId(int pointerIndex) {
		validatePointerIndex(pointerIndex);
		return 0;
	}

	private void validatePointerIndex(int pointerIndex) {
		// Positive indexes throw; any other index falls through to the primary pointer's
		// coordinates.
		if (pointerIndex > 0) {
			throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
		}
	}
}
