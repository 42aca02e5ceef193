// Stand-in for 47deg android-swipelistview's SwipeListView. Each row holds a back view (id
// "back", else the first child) under a front view (id "front", else the last child); a left
// swipe slides the front open by the back view's width. A tap reports onClickFrontView, or
// onClickBackView when it lands on the revealed back view. Swipe mode 0 turns swiping off.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

public class SwipeListView extends ListView {

	private final Set<Integer> opened = new HashSet<Integer>();
	private final int touchSlop;
	private SwipeListViewListener listener;
	private int swipeMode = 3;
	private int downPosition = INVALID_POSITION;
	private float downX, downY;
	private boolean swiping;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				int pos = position - getHeaderViewsCount();
				if (listener == null || pos < 0) return;
				View front = part(row, "front");
				if (opened.contains(pos) && downX >= front.getRight() + front.getTranslationX()) {
					listener.onClickBackView(pos);
				} else {
					listener.onClickFrontView(pos);
				}
			}
		});
	}

	public void setSwipeListViewListener(SwipeListViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Only mode 0 acts differently here. Every nonzero mode swipes left only, whereas the library
	 * also has right-only and both-ways modes.
	 */
	public void setSwipeMode(int swipeMode) {
		this.swipeMode = swipeMode;
	}

	public void closeAnimate(int position) {
		if (opened.remove(position)) {
			View row = rowAt(position);
			if (row != null) part(row, "front").animate().translationX(0);
			if (listener != null) listener.onClosed(position, true);
		}
	}

	/** Opens a closed row, closes an open one. */
	public void toggle(int position) {
		if (opened.contains(position)) {
			closeAnimate(position);
		} else if (opened.add(position)) {
			View row = rowAt(position);
			if (row != null) part(row, "front").animate().translationX(-backWidth(row));
			if (listener != null) listener.onOpened(position, false);
		}
	}

	public void closeOpenedItems() {
		for (Integer p : new HashSet<Integer>(opened)) closeAnimate(p);
	}

	private View rowAt(int position) {
		return getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
	}

	/**
	 * The library reads the front and back ids from its swipeFrontView and swipeBackView XML
	 * attributes. This stub ignores attrs, looks up ids named front and back, and falls back to
	 * the row's last and first child.
	 */
	private View part(View row, String name) {
		int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
		View v = id != 0 ? row.findViewById(id) : null;
		if (v == null && row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0) {
			ViewGroup g = (ViewGroup) row;
			v = g.getChildAt("front".equals(name) ? g.getChildCount() - 1 : 0);
		}
		return v != null ? v : row;
	}

	private int backWidth(View row) {
		View back = part(row, "back");
		return back == row ? row.getWidth() / 3 : back.getWidth();
	}

	/** Recycled rows take the open/closed offset of the position they now show. */
	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		for (int i = 0; i < getChildCount(); i++) {
			int pos = getFirstVisiblePosition() + i - getHeaderViewsCount();
			View row = getChildAt(i);
			part(row, "front").setTranslationX(opened.contains(pos) ? -backWidth(row) : 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			downPosition = pointToPosition((int) downX, (int) downY) - getHeaderViewsCount();
			swiping = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && swipeMode != 0 && downPosition >= 0) {
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				swiping = true;
				if (listener != null) {
					if (opened.contains(downPosition)) listener.onStartClose(downPosition, dx > 0);
					else listener.onStartOpen(downPosition, 0, dx > 0);
				}
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swiping) return super.onTouchEvent(ev);
		View row = rowAt(downPosition);
		if (row == null) return true;
		View front = part(row, "front");
		int width = backWidth(row);
		float base = opened.contains(downPosition) ? -width : 0;
		float x = Math.max(-width, Math.min(0, base + ev.getX() - downX));
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			front.setTranslationX(x);
			if (listener != null) listener.onMove(downPosition, x);
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			swiping = false;
			if (x < -width / 2f) {
				front.animate().translationX(-width);
				if (opened.add(downPosition) && listener != null) listener.onOpened(downPosition, false);
			} else {
				front.animate().translationX(0);
				if (opened.remove(downPosition) && listener != null) listener.onClosed(downPosition, true);
			}
		}
		return true;
	}
}
