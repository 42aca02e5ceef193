package com.telleza.android.ui.photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows one bitmap fitted into the view (base matrix) that subclasses zoom and pan (supp matrix).
 * Every pan goes through onScrollBy and every zoom ends in onZoomChanged, so CropImageView can
 * move its crop frames along.
 */
public abstract class CropImageViewTouchBase extends ImageView {

	/** The bitmap on show; null before setImageBitmapResetBase. */
	static final class DisplayedBitmap {
		Bitmap bitmap;

		public Bitmap getBitmap() {
			return bitmap;
		}
	}

	static final float MAX_ZOOM = 4f;

	protected final DisplayedBitmap displayedBitmap = new DisplayedBitmap();
	final Matrix baseMatrix = new Matrix(), suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] values = new float[9];

	public CropImageViewTouchBase(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public CropImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public CropImageViewTouchBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.MATRIX);
	}

	public void setImageBitmapResetBase(Bitmap bitmap) {
		displayedBitmap.bitmap = bitmap;
		setImageBitmap(bitmap);
		suppMatrix.reset();
		resetBase();
	}

	/** Fits the whole bitmap into the view, centred. */
	private void resetBase() {
		Bitmap bitmap = displayedBitmap.bitmap;
		baseMatrix.reset();
		if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
			float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
					(getHeight() - bitmap.getHeight() * scale) / 2);
		}
		setImageMatrix(getDisplayMatrix());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (displayedBitmap.bitmap != null) {
			resetBase();
		}
	}

	/** Image coordinates to view coordinates. */
	protected Matrix getDisplayMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	protected float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	protected void zoomTo(float scale, float centerX, float centerY) {
		scale = Math.min(Math.max(scale, 1f), MAX_ZOOM);
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(getDisplayMatrix());
		onZoomChanged(getScale(), centerX, centerY);
		recenter();
	}

	protected void panBy(float dx, float dy) {
		onScrollBy(dx, dy);
	}

	protected void onScrollBy(float distanceX, float distanceY) {
		suppMatrix.postTranslate(distanceX, distanceY);
		setImageMatrix(getDisplayMatrix());
	}

	protected void onZoomChanged(float scale, float centerX, float centerY) {
	}

	/** Centres a bitmap smaller than the view, and pulls a larger one's edges back to the view's. */
	protected void recenter() {
		Bitmap bitmap = displayedBitmap.bitmap;
		if (bitmap == null) {
			return;
		}
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getDisplayMatrix().mapRect(rect);
		float dx = offset(rect.left, rect.right, getWidth());
		float dy = offset(rect.top, rect.bottom, getHeight());
		if (dx != 0 || dy != 0) {
			onScrollBy(dx, dy);
		}
	}

	private static float offset(float start, float end, int size) {
		if (end - start < size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}
}
