package com.telleza.android.preview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.telleza.android.view.RecycledImageView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Zoomable picture of the gallery. ImageTouchListener drives it: drag, pinch, double tap between
 * the fitted scale and maxScale, and a single tap (confirmed after 300 ms) calls the click
 * listener. GalleryViewPager reads the edge flags to know when a swipe may change the page.
 */
public class ViewTouchImage extends RecycledImageView {

	/** No ScaleGestureDetector is used: ImageTouchListener's own pinch branch scales. */
	Object gestureDetector;
	Matrix matrix = new Matrix(), savedMatrix = new Matrix();
	/** 0 idle, 1 drag, 2 pinch */
	int mode;
	boolean touchUp = true;
	PointF lastTouch = new PointF(), startTouch = new PointF(), moveDelta = new PointF(), midPoint = new PointF();
	float velocity;
	long lastMoveTime, lastClickTime;
	Timer clickTimer;
	float oldDistance;
	/** Scale relative to the picture fitted into the view. */
	float currentScale = 1f, minScale = 1f, maxScale = 3f;
	float imageWidth, imageHeight, viewWidth, viewHeight;
	float translateX, translateY, boundX, boundY;
	public boolean leftEdgeReached = true, rightEdgeReached = true;

	private final float[] values = new float[9];
	private OnClickListener clickListener;

	public ViewTouchImage(Context context) {
		this(context, null);
	}

	public ViewTouchImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(new ImageTouchListener(this));
	}

	/** The listener runs on a confirmed single tap, not on every touch. */
	@Override
	public void setOnClickListener(OnClickListener l) {
		clickListener = l;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		reset();
	}

	/** Fits the picture into the view, centred, at the normal scale. */
	public void reset() {
		Drawable d = getDrawable();
		matrix.reset();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			imageWidth = d.getIntrinsicWidth();
			imageHeight = d.getIntrinsicHeight();
			if (viewWidth > 0 && viewHeight > 0) {
				float s = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
				matrix.setScale(s, s);
				matrix.postTranslate((viewWidth - imageWidth * s) / 2f, (viewHeight - imageHeight * s) / 2f);
			}
		}
		currentScale = minScale;
		mode = 0;
		savedMatrix.set(matrix);
		updateBounds();
		applyMatrixChange();
	}

	public boolean isNormalScale() {
		return Math.abs(currentScale - minScale) < 0.01f;
	}

	/** Reads position and overflow from the matrix and sets the edge flags. */
	void updateBounds() {
		matrix.getValues(values);
		translateX = values[Matrix.MTRANS_X];
		translateY = values[Matrix.MTRANS_Y];
		boundX = imageWidth * values[Matrix.MSCALE_X] - viewWidth;
		boundY = imageHeight * values[Matrix.MSCALE_Y] - viewHeight;
		leftEdgeReached = boundX <= 0 || translateX >= -1f;
		rightEdgeReached = boundX <= 0 || translateX <= -boundX + 1f;
	}

	/** Moves by dx, dy without leaving a gap at an edge; a side smaller than the view stays centred. */
	void translate(float dx, float dy) {
		updateBounds();
		dx = (boundX <= 0 ? -boundX / 2f : Math.max(-boundX, Math.min(0f, translateX + dx))) - translateX;
		dy = (boundY <= 0 ? -boundY / 2f : Math.max(-boundY, Math.min(0f, translateY + dy))) - translateY;
		matrix.postTranslate(dx, dy);
		updateBounds();
	}

	double calcDistance(PointF a, PointF b) {
		return Math.hypot(a.x - b.x, a.y - b.y);
	}

	float calcDistance(MotionEventWrapper event) {
		if (event.getPointerCount() < 2) {
			return 0f;
		}
		return (float) Math.hypot(event.getXAt(0) - event.getXAt(1), event.getYAt(0) - event.getYAt(1));
	}

	PointF getMidPoint(MotionEventWrapper event) {
		PointF p = new PointF();
		calcMidPoint(p, event);
		return p;
	}

	void calcMidPoint(PointF point, MotionEventWrapper event) {
		if (event.getPointerCount() < 2) {
			point.set(event.getX(), event.getY());
		} else {
			point.set((event.getXAt(0) + event.getXAt(1)) / 2f, (event.getYAt(0) + event.getYAt(1)) / 2f);
		}
	}

	void clampScale() {
		currentScale = Math.max(minScale, Math.min(maxScale, currentScale));
		updateBounds();
	}

	/** Centres each side that is smaller than the view. */
	void centerImage() {
		updateBounds();
		matrix.postTranslate(boundX < 0 ? -boundX / 2f - translateX : 0f, boundY < 0 ? -boundY / 2f - translateY : 0f);
		updateBounds();
	}

	void applyMatrixChange() {
		setImageMatrix(matrix);
		invalidate();
	}

	/** Fires when no second tap came in time: a single tap. */
	class DoubleTapTask extends TimerTask {
		@Override
		public void run() {
			post(new Runnable() {
				@Override
				public void run() {
					if (clickListener != null) {
						clickListener.onClick(ViewTouchImage.this);
					}
				}
			});
		}
	}
}
