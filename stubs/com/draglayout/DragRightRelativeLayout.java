// Stand-in for the DragLayout demo's main-panel container: while the DragLayout is open it keeps
// touches from its children, and a tap on it closes the menu.
package com.draglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class DragRightRelativeLayout extends RelativeLayout {

	private DragLayout dragLayout;

	public DragRightRelativeLayout(Context context) {
		super(context);
	}

	public DragRightRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragLayout(DragLayout dragLayout) {
		this.dragLayout = dragLayout;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragLayout != null && dragLayout.isOpen() || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragLayout != null && dragLayout.isOpen()) {
			if (ev.getAction() == MotionEvent.ACTION_UP) dragLayout.close();
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
