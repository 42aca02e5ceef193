/*
 * Stretches a chosen header view while the list sits at its top and the finger drags down. A
 * release or cancel restores the height recorded in setDampImageView. All changes go through the
 * header's layout params.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose header picture stretches when the list is pulled down at its top (by half the
 * pull), and springs back to its height on release.
 */
public class DampScrollView extends ScrollView {

	private View dampView;
	private int dampHeight;
	/**
	 * -1 means no pull is in progress. It is set at the first move seen at the top and cleared on
	 * up or cancel.
	 */
	private float startY = -1;

	public DampScrollView(Context context) {
		super(context);
	}

	public DampScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDampImageView(View view) {
		dampView = view;
		// The current layout height becomes the rest height. The view must already have layout
		// params, or this call throws.
		dampHeight = view.getLayoutParams().height;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dampView != null) {
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_MOVE:
				if (getScrollY() == 0) {
					if (startY < 0) {
						startY = ev.getY();
					}
					float pull = ev.getY() - startY;
					if (pull > 0) {
						// Half the drag is applied, so a 60 px pull makes the header 30 px taller.
						setDampHeight(dampHeight + (int) (pull / 2));
						// Consuming the move keeps the ScrollView from scrolling during the
						// stretch. Upward drags fall through to normal scrolling.
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startY = -1;
				setDampHeight(dampHeight);
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void setDampHeight(int height) {
		ViewGroup.LayoutParams lp = dampView.getLayoutParams();
		// Skips setLayoutParams when the height is unchanged, which avoids a needless relayout on
		// every move.
		if (lp.height != height) {
			lp.height = height;
			dampView.setLayoutParams(lp);
		}
	}
}
