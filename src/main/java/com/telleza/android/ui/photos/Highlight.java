package com.telleza.android.ui.photos;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop frame over CropImageView. cropRect is in image coordinates; drawRect is its place on
 * screen through matrix. getHit tells which edges (bit flags), or the inside (32), a touch grabs;
 * 1 means nothing.
 */
class Highlight {

	static final int GROW_NONE = 1, GROW_LEFT = 2, GROW_RIGHT = 4, GROW_TOP = 8, GROW_BOTTOM = 16, MOVE = 32;

	/** How near (screen px) a touch must come to an edge to grab it. */
	static final float HYSTERESIS = 24f;

	/** Smallest side of the frame, in image px. */
	static final float MIN_SIZE = 32f;

	final View view;
	final Matrix matrix = new Matrix();
	RectF cropRect, imageRect;
	Rect drawRect = new Rect();
	boolean maintainAspect, focus;
	DragAction mode = DragAction.None;
	private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG), outside = new Paint();

	Highlight(View view) {
		this.view = view;
		outline.setStyle(Paint.Style.STROKE);
		outline.setStrokeWidth(3);
		outside.setColor(0x99000000);
	}

	final void setup(Matrix m, Rect imageRect, RectF cropRect, boolean maintainAspect) {
		matrix.set(m);
		this.imageRect = new RectF(imageRect);
		this.cropRect = cropRect;
		this.maintainAspect = maintainAspect;
		drawRect = computeLayout();
	}

	final boolean hasFocus() {
		return focus;
	}

	final void setFocus(boolean focus) {
		this.focus = focus;
	}

	final void setMode(DragAction mode) {
		if (this.mode != mode) {
			this.mode = mode;
			view.invalidate();
		}
	}

	/** The crop in image pixels. */
	final Rect getCropRect() {
		return new Rect(Math.round(cropRect.left), Math.round(cropRect.top), Math.round(cropRect.right),
				Math.round(cropRect.bottom));
	}

	private Rect computeLayout() {
		RectF r = new RectF(cropRect);
		matrix.mapRect(r);
		return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
	}

	final void invalidate() {
		drawRect = computeLayout();
		view.invalidate();
	}

	/** Darkens the picture outside the frame and outlines it (orange while dragged). */
	final void draw(Canvas canvas) {
		int w = view.getWidth(), h = view.getHeight();
		canvas.drawRect(0, 0, w, drawRect.top, outside);
		canvas.drawRect(0, drawRect.bottom, w, h, outside);
		canvas.drawRect(0, drawRect.top, drawRect.left, drawRect.bottom, outside);
		canvas.drawRect(drawRect.right, drawRect.top, w, drawRect.bottom, outside);
		outline.setColor(mode == DragAction.None ? 0xFFFFFFFF : 0xFFFF8C00);
		canvas.drawRect(drawRect, outline);
	}

	final int getHit(float x, float y) {
		Rect r = computeLayout();
		boolean vertical = y >= r.top - HYSTERESIS && y < r.bottom + HYSTERESIS;
		boolean horizontal = x >= r.left - HYSTERESIS && x < r.right + HYSTERESIS;
		int edge = GROW_NONE;
		if (Math.abs(r.left - x) < HYSTERESIS && vertical) {
			edge |= GROW_LEFT;
		}
		if (Math.abs(r.right - x) < HYSTERESIS && vertical) {
			edge |= GROW_RIGHT;
		}
		if (Math.abs(r.top - y) < HYSTERESIS && horizontal) {
			edge |= GROW_TOP;
		}
		if (Math.abs(r.bottom - y) < HYSTERESIS && horizontal) {
			edge |= GROW_BOTTOM;
		}
		if (edge == GROW_NONE && r.contains((int) x, (int) y)) {
			edge = MOVE;
		}
		return edge;
	}

	/** dx, dy in screen pixels: moves the frame, or grows it about its centre by the grabbed edges. */
	final void handleMotion(int edge, float dx, float dy) {
		Rect r = computeLayout();
		if (r.width() <= 0 || r.height() <= 0) {
			return;
		}
		float ix = dx * cropRect.width() / r.width(), iy = dy * cropRect.height() / r.height();
		if (edge == MOVE) {
			moveBy(ix, iy);
			return;
		}
		ix = (edge & GROW_LEFT) != 0 ? -ix : (edge & GROW_RIGHT) != 0 ? ix : 0;
		iy = (edge & GROW_TOP) != 0 ? -iy : (edge & GROW_BOTTOM) != 0 ? iy : 0;
		if (maintainAspect) {
			ix = iy = Math.abs(ix) > Math.abs(iy) ? ix : iy;
		}
		RectF grown = new RectF(cropRect);
		grown.inset(-ix, -iy);
		if (grown.width() < MIN_SIZE || grown.height() < MIN_SIZE || grown.width() > imageRect.width()
				|| grown.height() > imageRect.height()) {
			return;
		}
		cropRect.set(grown);
		moveBy(0, 0);
	}

	/** Moves the frame by image pixels, kept inside the picture. */
	private void moveBy(float dx, float dy) {
		cropRect.offset(dx, dy);
		cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
		cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
		invalidate();
	}
}
