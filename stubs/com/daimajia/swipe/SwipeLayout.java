// Stand-in for daimajia AndroidSwipeLayout's SwipeLayout (an AAR needing its own resources).
// A FrameLayout whose top child (the surface) slides left over the drag view.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

	public enum ShowMode { LayDown, PullOut }

	public enum DragEdge { Left, Right, Top, Bottom }

	public interface SwipeListener {
		void onStartOpen(SwipeLayout layout);

		void onOpen(SwipeLayout layout);

		void onStartClose(SwipeLayout layout);

		void onClose(SwipeLayout layout);

		void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

		void onHandRelease(SwipeLayout layout, float xvel, float yvel);
	}

	private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
	private final int touchSlop;
	private View dragView;
	private boolean open, dragging;
	private float downX, downY;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** The drag view always lies under the surface (LayDown). */
	public void setShowMode(ShowMode mode) {
	}

	/** The view revealed when the surface is dragged from the given edge. */
	public void addDrag(DragEdge edge, View child) {
		// The edge is ignored and the surface only slides left, whereas the library reveals the
		// child from the edge passed in.
		dragView = child;
	}

	public void addSwipeListener(SwipeListener l) {
		listeners.add(l);
	}

	/** Closes, animated. */
	public void close() {
		settle(false);
	}

	/** Opens, animated. */
	public void open() {
		settle(true);
	}

	private View surface() {
		return getChildAt(getChildCount() - 1);
	}

	private int range() {
		return dragView != null ? dragView.getWidth() : getWidth() / 3;
	}

	private void settle(boolean toOpen) {
		View s = surface();
		if (s == null) return;
		for (SwipeListener l : listeners) {
			if (toOpen) l.onStartOpen(this);
			else l.onStartClose(this);
		}
		s.animate().translationX(toOpen ? -range() : 0);
		open = toOpen;
		for (SwipeListener l : listeners) {
			// Listeners hear onOpen or onClose as soon as the animation starts, not when it ends
			// as in the library.
			if (toOpen) l.onOpen(this);
			else l.onClose(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = ev.getX() - downX;
			dragging = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
			if (dragging) getParent().requestDisallowInterceptTouchEvent(true);
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View s = surface();
		if (s == null) return false;
		float x = Math.max(-range(), Math.min(0, (open ? -range() : 0) + ev.getX() - downX));
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			s.setTranslationX(x);
			for (SwipeListener l : listeners) l.onUpdate(this, (int) x, 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocities are always zero here, unlike the library, which reports the release
			// speed.
			for (SwipeListener l : listeners) l.onHandRelease(this, 0, 0);
			settle(x < -range() / 2f);
			dragging = false;
			return true;
		}
		return false;
	}
}
