// Stand-in for ikew0ng's SwipeBackLayout (an AAR with its own resources). attachToActivity() puts
// the activity's content inside it; a drag that starts at a tracked edge slides the content away
// and finishes the activity once it passes a third of the screen. setEdgeTrackingEnabled takes
// EDGE_LEFT 1 | EDGE_RIGHT 2 | EDGE_BOTTOM 8; 11 = all.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

	public static final int EDGE_LEFT = 1, EDGE_RIGHT = 2, EDGE_BOTTOM = 8;

	private final int edgeSize;
	private Activity activity;
	private int edgeFlags = EDGE_LEFT;
	private int trackingEdge;
	private float downX, downY;

	public SwipeBackLayout(Context context) {
		this(context, null);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
	}

	public void setEdgeTrackingEnabled(int edgeFlags) {
		this.edgeFlags = edgeFlags;
	}

	/** Moves the window's content view into this layout. Call after setContentView. */
	public void attachToActivity(Activity activity) {
		this.activity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content);
		decor.addView(this);
	}

	private View content() {
		return getChildAt(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			trackingEdge = (edgeFlags & EDGE_LEFT) != 0 && downX < edgeSize ? EDGE_LEFT
					: (edgeFlags & EDGE_RIGHT) != 0 && downX > getWidth() - edgeSize ? EDGE_RIGHT
					: (edgeFlags & EDGE_BOTTOM) != 0 && downY > getHeight() - edgeSize ? EDGE_BOTTOM : 0;
			return false;
		}
		return trackingEdge != 0 && ev.getAction() == MotionEvent.ACTION_MOVE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View content = content();
		if (trackingEdge == 0 || content == null) return super.onTouchEvent(ev);
		float dx = ev.getX() - downX, dy = ev.getY() - downY;
		float moved = trackingEdge == EDGE_LEFT ? Math.max(0, dx) : trackingEdge == EDGE_RIGHT ? Math.max(0, -dx) : Math.max(0, -dy);
		int size = trackingEdge == EDGE_BOTTOM ? getHeight() : getWidth();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (trackingEdge == EDGE_BOTTOM) content.setTranslationY(-moved);
			else content.setTranslationX(trackingEdge == EDGE_LEFT ? moved : -moved);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			trackingEdge = 0;
			if (moved > size / 3f && activity != null) {
				activity.finish();
			} else {
				content.setTranslationX(0);
				content.setTranslationY(0);
			}
			return true;
		}
		return true;
	}
}
