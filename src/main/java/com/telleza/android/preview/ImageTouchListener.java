/*
 * Turns touches on a ViewTouchImage into panning, pinch zoom and double-tap zoom by editing its
 * matrix and shared gesture fields directly. The first touch sets mode 1 for panning. A second
 * finger more than 10 px away sets mode 2, which this code handles only when the image has no
 * scale gesture detector. Each event ends by pushing the matrix to the view and redrawing it.
 */
package com.telleza.android.preview;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.Timer;

class ImageTouchListener implements View.OnTouchListener {

	final ViewTouchImage image;
	
	ImageTouchListener(ViewTouchImage image){
		this.image = image;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		MotionEventWrapper wrapper = MotionEventWrapper.create(event);
		// When a scale gesture detector exists, it receives every event and the manual pinch
		// branch below is skipped.
		if (null != image.gestureDetector) {
			((ScaleGestureDetector) image.gestureDetector).onTouchEvent(event);
		}
		image.updateBounds();
		PointF curr = new PointF(wrapper.getX(), wrapper.getY());
		switch (wrapper.getAction() & MotionEvent.ACTION_MASK) {
		// 手指按下触屏
		case MotionEvent.ACTION_DOWN:
			image.touchUp = false;
			image.savedMatrix.set(image.matrix);
			image.lastTouch.set(wrapper.getX(), wrapper.getY());
			image.startTouch.set(image.lastTouch);
			// dragging
			image.mode = 1;
			break;
		case MotionEvent.ACTION_MOVE:
			image.touchUp = false;
			if (image.mode == 1) {
				float dx = (curr.x - image.lastTouch.x);
				float dy = (curr.y - image.lastTouch.y);

				// calculate velocity
				long time = System.currentTimeMillis();
				// Speed is in pixels per millisecond, scaled by 0.9: 20 px over 10 ms gives 1.8.
				image.velocity = (float) image.calcDistance(curr,
						image.lastTouch)
						/ (time - image.lastMoveTime) * 0.9F;
				image.lastMoveTime = time;

				image.translate(dx, dy);
				image.moveDelta.set(dx, dy);
				image.lastTouch.set(curr.x, curr.y);
			} else if (null == image.gestureDetector
					&& image.mode == 2) {
				float newDist = image.calcDistance(wrapper);
				// Steps under 10 px are skipped without updating oldDistance, so a slow pinch
				// accumulates until it reaches 10. Jumps over 50 px, or events with fewer than two
				// pointers, are ignored.
				if ((event.getPointerCount() < 2)
						|| 10 > Math.abs(image.oldDistance - newDist)
						|| Math.abs(image.oldDistance - newDist) > 50) {
					break;
				}
				float scale = newDist / image.oldDistance;
				image.oldDistance = newDist;

				float origScale = image.currentScale;
				image.currentScale *= scale;

				// Clamping rewrites scale so the matrix lands exactly on the limit: at 2.9 with a
				// 1.1 step and a max of 3, currentScale becomes 3 and scale becomes 3/2.9.
				if (image.currentScale > image.maxScale) {
					image.currentScale = image.maxScale;
					scale = image.maxScale / origScale;
				} else if (image.currentScale < image.minScale) {
					image.currentScale = image.minScale;
					scale = image.minScale / origScale;
				}

				image.clampScale();

				// If the scaled image fits the view in either dimension, zoom around the view
				// centre and recentre when shrinking. Otherwise zoom around the fingers' midpoint.
				if (image.imageWidth * image.currentScale <= image.viewWidth
						|| image.imageHeight * image.currentScale <= image.viewHeight) {
					image.matrix.postScale(scale, scale, image.viewWidth / 2.0F,
							image.viewHeight / 2.0F);

					if (scale < 1) {
						image.updateBounds();

						if (scale < 1) {
							image.centerImage();
						}
					}
				} else {
					PointF mid = image.getMidPoint(wrapper);
					image.matrix.postScale(scale, scale, mid.x, mid.y);
					image.updateBounds();

					// After shrinking, translateX is pulled back into the range from -boundX to 0,
					// and translateY into the range from -boundY to 0.
					if (scale < 1) {
						if (image.translateX < -image.boundX) {
							image.matrix.postTranslate(-(image.translateX + image.boundX), 0);
						} else if (image.translateX > 0) {
							image.matrix.postTranslate(-image.translateX, 0);
						}

						if (image.translateY < -image.boundY) {
							image.matrix.postTranslate(0, -(image.translateY + image.boundY));
						} else if (image.translateY > 0) {
							image.matrix.postTranslate(0, -image.translateY);
						}
					}
				}

				image.applyMatrixChange();
			}
			break;
		case MotionEvent.ACTION_UP:
			image.touchUp = true;
			// idle
			image.mode = 0;
			int xDiffUp = (int) Math.abs(wrapper.getX()
					- image.startTouch.x);
			int yDiffUp = (int) Math.abs(wrapper.getY()
					- image.startTouch.y);
			// A lift within 10 px of the touch-down point on both axes counts as a tap.
			if (xDiffUp < 10 && yDiffUp < 10) {
				long currTime = System.currentTimeMillis();
				// A second tap within 600 ms cancels the pending single-tap timer and toggles
				// zoom. At exactly 1.0 it zooms to max around the tap point; otherwise it goes to
				// min around the view centre.
				if ((currTime - image.lastClickTime) <= 600) {
					if (null != image.clickTimer)
						image.clickTimer.cancel();

					if (image.currentScale == 1.0F) {
						float scale = image.maxScale / image.currentScale;
						image.matrix.postScale(scale, scale,
								image.startTouch.x, image.startTouch.y);
						image.currentScale = image.maxScale;
					} else {
						image.matrix.postScale(image.minScale
								/ image.currentScale, image.minScale
								/ image.currentScale, image.viewWidth / 2.0F,
								image.viewHeight / 2.0F);
						image.currentScale = image.minScale;
					}
					image.clampScale();
					image.translate(0, 0);

					// Resetting lastClickTime means a third quick tap starts a new pair instead of
					// toggling again.
					image.lastClickTime = 0;
				} else {
					image.lastClickTime = currTime;

					// The first tap schedules DoubleTapTask after 300 ms; a second tap cancels it
					// if it has not yet run.
					image.clickTimer = new Timer();
					image.clickTimer.schedule(image.new DoubleTapTask(), 300);
				}

				if (image.currentScale == image.minScale) {
					image.centerImage();
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			image.mode = 0;
			image.velocity = 0;
			image.savedMatrix.set(image.matrix);
			image.oldDistance = image.calcDistance(wrapper);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			image.oldDistance = image.calcDistance(wrapper);
			if (image.oldDistance > 10f) {
				image.savedMatrix.set(image.matrix);
				image.calcMidPoint(image.midPoint, wrapper);
				// pinch zoom
				image.mode = 2;
			}
			break;
		}

		image.setImageMatrix(image.matrix);
		image.invalidate();
		
		// Returning false leaves the event unconsumed, so the view's own touch handling also runs.
		return false;
	}
}
