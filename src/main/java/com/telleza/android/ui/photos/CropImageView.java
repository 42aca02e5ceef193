/*
 * Draws crop highlights over a zoomable, pannable image and lets the user move them or drag their
 * edges by touch. Each highlight's matrix is kept in step with the image: it is translated on
 * scroll and reset to the display matrix on zoom and layout. On touch down, the first highlight
 * hit becomes active. Moves then resize or shift it and pan the image to keep it visible, and
 * lifting zooms to fit it and recentres.
 */
package com.telleza.android.ui.photos;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * CropImageView 可实现拖动边框缩放和移动边框区域，还可污点区域的移动缩放
 */
public class CropImageView extends CropImageViewTouchBase {
	
	ArrayList<Highlight> 	highlights 		= 		new ArrayList<Highlight>();
	
	Highlight 		activeHighlight;
	
	Context 				context;
	
	int 			dragMode;
	
	float 			lastX,lastY;

	public CropImageView(Context context) {
		super(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Pans just enough to bring an overflowing edge back inside the view, and left or top overflow
	 * wins over right or bottom overflow. With getLeft() 0 and drawRect.left -20, panDeltaX1 is 20
	 * and the image pans 20 to the right. With only the right edge overflowing by 15, panDeltaX is
	 * -15.
	 */
	private void keepInView(Highlight hi) {
		Rect r = hi.drawRect;
		int panDeltaX1 = Math.max(0, getLeft() - r.left);
		int panDeltaX2 = Math.min(0, getRight() - r.right);

		int panDeltaY1 = Math.max(0, getTop() - r.top);
		int panDeltaY2 = Math.min(0, getBottom() - r.bottom);

		int panDeltaX = panDeltaX1 != 0 ? panDeltaX1 : panDeltaX2;
		int panDeltaY = panDeltaY1 != 0 ? panDeltaY1 : panDeltaY2;

		if (panDeltaX != 0 || panDeltaY != 0) {
			panBy(panDeltaX, panDeltaY);
		}
	}

	private void zoomToHighlight(Highlight hi) {
		Rect r = hi.drawRect;
		float cropWidth = r.width();
		float cropHeight = r.height();

		// The target scale makes the crop fill 60 percent of the tighter view dimension and is
		// never below 1. For a 1000x800 view, a 250x400 crop and scale 1, min(2.4, 1.2) gives 1.2.
		float zoomLevelChangeAmount = Math.max(1, Math.min(
				(getWidth() / cropWidth) * .6f,
				(getHeight() / cropHeight) * .6f)
				* getScale());

		// Zooms only if the change exceeds 10 percent of the target, here 0.2/1.2, about 0.17. The
		// crop centre is mapped to screen coordinates to serve as the zoom pivot.
		if (Math.abs(zoomLevelChangeAmount - getScale()) / zoomLevelChangeAmount > .1) {
			float imageCenter[] = new float[] { hi.cropRect.centerX(),
					hi.cropRect.centerY() };

			super.getDisplayMatrix().mapPoints(imageCenter);

			zoomTo(zoomLevelChangeAmount,
					imageCenter[0], imageCenter[1]);
		}

		keepInView(hi);
	}

	/**
	 * Handles the highlights when the image is moved
	 */
	@Override
	protected final void onScrollBy(float distanceX, float distanceY) {
		super.onScrollBy(distanceX, distanceY);
		for (Highlight hi : highlights) {
			hi.matrix.postTranslate(distanceX, distanceY);
			hi.invalidate();
		}
	}

	/**
	 * Handles the selected pattern when the image is zoomed
	 */
	@Override
	protected final void onZoomChanged(float scale, float centerX, float centerY) {
		super.onZoomChanged(scale, centerX, centerY);
		for (Highlight hi : highlights) {
			hi.matrix.set(super.getDisplayMatrix());
			hi.invalidate();
		}
	}
	
	/**
	 * 添加污点区域
	 * @param hi
	 */
    public final void addHighlight(Highlight hi) {
        highlights.add(hi);
        invalidate();
    }

	/*-----------------------------------------------------
	    下面是触摸过程 或 绘制过程 
	------------------------------------------------------*/

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Highlight hi : highlights) {
			hi.draw(canvas);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (displayedBitmap.getBitmap() == null) {
			return;
		}
		for (Highlight hi : highlights) {
			hi.matrix.set(super.getDisplayMatrix());
			hi.invalidate();
			if (hi.hasFocus()) {
				zoomToHighlight(hi);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While the activity reports busy, touches are refused and no highlight changes.
		if(((CropImageActivity)context).isBusy()){
			return false;
		}

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			for (Highlight hi : highlights) {
				int edge = hi.getHit(event.getX(), event.getY());
				// 1: nothing hit
				if (edge != 1) {
					// The inner break stops at the first highlight hit, so overlapping highlights
					// later in the list never become active.
					dragMode = edge;
					activeHighlight = hi;
					lastX = event.getX();
					lastY = event.getY();
					// 32: inside the crop area, drag moves it
					activeHighlight.setMode(
							(dragMode == 32) ? DragAction.Move
									: DragAction.Grow);
					break;
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			if (activeHighlight != null) {
				zoomToHighlight(activeHighlight);
				activeHighlight.setMode(DragAction.None);
			}

			activeHighlight = null;
			break;

		case MotionEvent.ACTION_MOVE:
			if (activeHighlight != null) {
				activeHighlight.handleMotion(dragMode, event.getX()
						- lastX, event.getY() - lastY);
				// Updating the last position makes each move pass only the delta since the
				// previous event.
				lastX = event.getX();
				lastY = event.getY();
				keepInView(activeHighlight);
			}
			break;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			recenter();
			break;

		case MotionEvent.ACTION_MOVE:

			if (getScale() == 1) {
				recenter();
			}
			break;
		}
		// Consuming every event keeps the following move and up events coming to this view.
		return true;
	}

}
