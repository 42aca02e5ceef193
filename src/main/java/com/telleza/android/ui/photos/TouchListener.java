/*
 * Reads each touch event and updates shared state on ViewTouchImage: pointerCount, lastPoint,
 * startPoint, velocity, upTime and the fling timer. Every event goes to the scale detector first.
 * Moves pan only while one finger is down. On release, a short movement counts as a tap or double
 * tap; a longer one, while zoomed in, starts a 20 ms timer whose ticks go to the image's handler.
 */
package com.telleza.android.ui.photos;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Touches of ViewTouchImage: one finger drags (and flings on release), a tap calls the stored
 * click listener, a double tap zooms between minScale and maxScale; pinches go to the scale
 * detector.
 */
final class TouchListener implements View.OnTouchListener {
	final ViewTouchImage image;

	TouchListener(ViewTouchImage image) {
		this.image = image;
	}

	@Override
	public boolean onTouch(View v, MotionEvent rawEvent) {
		WrapMotionEvent event = new WrapMotionEvent(rawEvent);
		if (image.scaleDetector != null) {
			((ScaleGestureDetector) image.scaleDetector).onTouchEvent(rawEvent);
		}
		PointF current = new PointF(event.getX(), event.getY());
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any running fling before tracking starts again.
			image.isFlinging = false;
			if (image.scrollTimer != null) {
				image.scrollTimer.cancel();
				image.scrollTimer = null;
			}
			image.pointerCount = 1;
			image.lastPoint.set(current);
			image.startPoint.set(current);
			image.velocity.set(0, 0);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			image.pointerCount = event.getPointerCount();
			ViewTouchImage.midPoint(image.midPoint, event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			image.pointerCount = event.getPointerCount() - 1;
			// The lifted pointer's index comes from the action's index bits. The drag goes on from
			// the other finger, so the image doesn't jump when one finger of two lifts.
			int liftedIndex = (rawEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			int keptIndex = liftedIndex == 0 ? 1 : 0;
			image.lastPoint.set(rawEvent.getX(keptIndex), rawEvent.getY(keptIndex));
			break;
		case MotionEvent.ACTION_MOVE:
			if (image.pointerCount == 1) {
				// Velocity is the movement since the previous event, in pixels per event, and it
				// is kept for a fling on release.
				image.velocity.set(current.x - image.lastPoint.x, current.y - image.lastPoint.y);
				image.translate(image.velocity.x, image.velocity.y);
				image.setImageMatrix(image.matrix);
				image.lastPoint.set(current);
			}
			break;
		case MotionEvent.ACTION_UP:
			image.pointerCount = 0;
			long now = System.currentTimeMillis();
			// Under 10 px from where the finger went down counts as a tap. A second tap within 300
			// ms of the last one toggles the zoom: above minScale it goes back to minScale,
			// otherwise up to maxScale.
			if (ViewTouchImage.distance(current, image.startPoint) < 10) {
				if (now - image.upTime < 300) {
					image.targetScale = image.scale > image.minScale ? image.minScale : image.maxScale;
					image.zoomToTarget();
				} else if (image.clickListener != null) {
					image.clickListener.onClick(image);
				}
				// upTime is stored only for taps, including the second tap of a double tap.
				image.upTime = now;
			} else if (image.scale > image.minScale) {
				image.decay = 1;
				image.isFlinging = true;
				image.scrollTimer = new Timer();
				// The timer thread only sends a message; TouchHandler, on the main looper, does
				// the view work.
				image.scrollTimer.scheduleAtFixedRate(new TimerTask() {
					@Override
					public void run() {
						image.handler.sendEmptyMessage(0);
					}
				}, 0, 20);
			}
			break;
		}
		// Every event is consumed, so the view keeps getting the rest of each gesture.
		return true;
	}
}
