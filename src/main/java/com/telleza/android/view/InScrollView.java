/*
 * Adds two behaviours to a ScrollView. First, it reports its scroll Y to an optional
 * OnScrollListener on each touch event and, once the finger lifts, polls every 20 ms until the
 * position stops changing. Second, it can drag its first child by half the finger travel and
 * spring it back on release. isCanPullDown and isCanPullUp gate the drag; they are checked on
 * touch-down and re-checked on each move while neither is set. originalRect is recorded after
 * every layout pass and is the position the child returns to.
 */
package com.telleza.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public final class InScrollView extends ScrollView {

	private View contentView;
	private float startY;
	private Rect originalRect = new Rect();
	// 拉动标识
	private boolean canPullDown = false;
	// 拉动标识
	private boolean canPullUp = false;
	// 是否移动过
	private boolean isMoved = false;
	private static final float MOVE_FACTOR = 0.5f;
	private static final int ANIM_TIME = 300;

	OnScrollListener onScrollListener;

	public static interface OnScrollListener {

		public void onScroll(int scrollY);
	}

	int lastScrollY;

	public InScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each message 99 compares the scroll Y with the last value and reschedules itself while the
	 * value keeps changing. Example: a release at 100, then polls that see 160, 200 and 200,
	 * reports 160, 200 and 200 and stops at the unchanged value.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			if (lastScrollY != InScrollView.this.getScrollY()) {
				lastScrollY = InScrollView.this.getScrollY();
				handler.sendEmptyMessageDelayed(99, 20);
			}
			if (onScrollListener != null) {
				onScrollListener.onScroll(lastScrollY);
			}
		};
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Without a child captured in onFinishInflate, events go straight to ScrollView.
		if (contentView == null)
			return super.dispatchTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			canPullDown = isCanPullDown();
			canPullUp = isCanPullUp();
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!canPullDown && !canPullUp) {
				startY = ev.getY();
				canPullDown = isCanPullDown();
				canPullUp = isCanPullUp();
				break;
			}
			int deltaY = (int) (ev.getY() - startY);
			boolean shouldMove = (canPullDown && deltaY > 0) // 可以下拉，并且手指向下移动
					|| (canPullUp && deltaY < 0) // 可以上拉，并且手指向上移动
					|| (canPullUp && canPullDown); // 既可以上拉也可以下拉
			if (shouldMove) {
				// MOVE_FACTOR damps the drag: a finger move of 80 px shifts the child by 40 px.
				int offset = (int) (deltaY * MOVE_FACTOR);
				// （按照一定的阻尼系数）同时改动子控件的top和bottom
				contentView.layout(originalRect.left, originalRect.top + offset, originalRect.right, originalRect.bottom
						+ offset);
				isMoved = true; // 标记移动过了
			}
			break;
		case MotionEvent.ACTION_UP:

			handler.sendEmptyMessageDelayed(99, 20);
			if (isMoved) {
				// The animation runs from the dragged top to originalRect.top while the layout is
				// restored at once, so the child appears to slide back over ANIM_TIME ms.
				TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
				anim.setDuration(ANIM_TIME);
				contentView.startAnimation(anim);
				contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
				canPullDown = false;
				canPullUp = false;
				isMoved = false;
			}

			break;
		default:
			break;
		}
		lastScrollY = this.getScrollY();
		if (onScrollListener != null) {
			onScrollListener.onScroll(lastScrollY);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (contentView != null) {
			originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(),
					contentView.getBottom());
		}
	}

	/** 是否可以下拉 **/
	private boolean isCanPullDown() {
		return false;
	}

	/** 是否可以上拉 **/
	private boolean isCanPullUp() {
		return false;
	}

	public void setOnIScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}
}
