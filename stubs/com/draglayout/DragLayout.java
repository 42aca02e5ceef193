// Stand-in for the DragLayout demo widget (side menu under a sliding main panel). Child 0 is the
// left menu, the last child the main panel; dragging the panel right (or open()) reveals the menu,
// dragging it back (or a tap on the panel while open, see DragRightRelativeLayout) closes it.
package com.draglayout;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class DragLayout extends FrameLayout {

	public interface DragListener {
		void onDrag(float percent);

		void onOpen();

		void onClose();
	}

	private final int touchSlop;
	private DragListener listener;
	private boolean open, dragging;
	private float downX, downY;

	public DragLayout(Context context) {
		this(context, null);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDragListener(DragListener listener) {
		this.listener = listener;
	}

	public void open() {
		settle(true);
	}

	void close() {
		settle(false);
	}

	boolean isOpen() {
		return open;
	}

	private View panel() {
		return getChildAt(getChildCount() - 1);
	}

	private int range() {
		return (int) (getWidth() * 0.6f);
	}

	private void settle(boolean toOpen) {
		View panel = panel();
		if (panel == null) return;
		ObjectAnimator.ofFloat(panel, "translationX", toOpen ? range() : 0).setDuration(250).start();
		open = toOpen;
		if (listener != null) {
			listener.onDrag(toOpen ? 1f : 0f);
			if (toOpen) listener.onOpen();
			else listener.onClose();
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
			dragging = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && (open ? dx < 0 : dx > 0);
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View panel = panel();
		if (panel == null || range() == 0) return false;
		float x = Math.max(0, Math.min(range(), (open ? range() : 0) + ev.getX() - downX));
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			panel.setTranslationX(x);
			if (listener != null) listener.onDrag(x / range());
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			settle(x > range() / 2f);
			return true;
		}
		return false;
	}
}
