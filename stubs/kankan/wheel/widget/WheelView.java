// Stand-in for android-wheel's (kankan.wheel) WheelView: shows the visible items around the
// current one, the current in the middle. A vertical drag moves one item per row height, a tap on
// a row selects it; each change of the current item is reported to the changing listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends LinearLayout {

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}
	};
	private AbstractWheelTextAdapter adapter;
	private int visibleItems = 5;
	private int currentItem;
	private float lastY, downY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuild();
	}

	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		if (adapter != null) adapter.unregisterDataSetObserver(observer);
		adapter = viewAdapter;
		if (adapter != null) adapter.registerDataSetObserver(observer);
		rebuild();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** Out-of-range indexes are ignored, as in the library; animation is not rebuilt. */
	public void setCurrentItem(int index, boolean animated) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) return;
		int old = currentItem;
		currentItem = index;
		rebuild();
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			l.onChanged(this, old, index);
		}
	}

	private void rebuild() {
		List<View> old = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) old.add(getChildAt(i));
		removeAllViews();
		if (adapter == null) return;
		int half = visibleItems / 2;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View row = i >= 0 && i < adapter.getItemsCount()
					? adapter.getItem(i, old.isEmpty() ? null : old.remove(0), this) : new View(getContext());
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float rowHeight = Math.max(1f, getHeight() / (float) Math.max(1, getChildCount()));
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = downY = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// Moves in whole rows with no fling or settling; the library scrolls smoothly, flings
			// and then snaps to an item.
			int steps = (int) ((lastY - ev.getY()) / rowHeight);
			if (steps != 0 && adapter != null) {
				setCurrentItem(Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + steps)));
				lastY -= steps * rowHeight;
			}
			return true;
		case MotionEvent.ACTION_UP:
			// A tap on another row selects it here; the library only reports that row to its click
			// listeners and keeps the current item.
			if (Math.abs(ev.getY() - downY) < rowHeight / 4) {
				setCurrentItem(currentItem + (int) (ev.getY() / rowHeight) - visibleItems / 2);
			}
			return true;
		}
		return true;
	}
}
