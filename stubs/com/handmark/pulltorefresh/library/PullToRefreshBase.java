// Stand-in for Chris Banes' Android-PullToRefresh PullToRefreshBase (the library ships only as an
// apklib/AAR with its own resources). A vertical LinearLayout holding a label and the refreshable
// view: dragging past the start (or end) and releasing calls the refresh listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * The library's Mode also has MANUAL_REFRESH_ONLY, which this stub lacks.
	 */
	public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The pull label; its text shows the state and the last-updated line. */
	public class LoadingLayout {
		final TextView label;
		CharSequence state = "下拉刷新", lastUpdated;

		LoadingLayout(Context context) {
			label = new TextView(context);
			label.setGravity(Gravity.CENTER);
			label.setPadding(0, 20, 0, 20);
			label.setVisibility(View.GONE);
		}

		void show(CharSequence s) {
			state = s;
			label.setText(lastUpdated == null ? s : s + "\n" + lastUpdated);
			label.setVisibility(s == null ? View.GONE : View.VISIBLE);
		}

		public void setLastUpdatedLabel(CharSequence text) {
			lastUpdated = text;
			if (label.getVisibility() == View.VISIBLE) show(state);
		}

		public void setTextTypeface(Typeface tf) {
			label.setTypeface(tf);
		}
	}

	private final LoadingLayout loading;
	private final T mRefreshableView;
	private final int touchSlop;
	private final boolean ready;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	private OnRefreshListener2<T> listener2;
	private boolean refreshing;
	private int pulling; // 0 none, 1 from start, -1 from end
	private float downY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		loading = new LoadingLayout(context);
		mRefreshableView = createRefreshableView(context, attrs);
		// The label always sits above the refreshable view, even for a pull from the end, where
		// the library shows a separate footer. Nothing slides with the pull either.
		super.addView(loading.label, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		ready = true;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/** Children inflated into this view go into the refreshable view, as in the library. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (ready && mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> l) {
		listener = l;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> l) {
		listener2 = l;
	}

	public final LoadingLayout getLoadingLayoutProxy() {
		return loading;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		loading.show(null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mode == Mode.DISABLED || refreshing) return false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = 0;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - downY;
			if (dy > touchSlop && mode != Mode.PULL_FROM_END && isReadyForPullStart()) pulling = 1;
			else if (dy < -touchSlop && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && isReadyForPullEnd()) pulling = -1;
		}
		return pulling != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pulling == 0) return super.onTouchEvent(ev);
		// A refresh needs a drag past a sixth of this view's height, for example 100 px in a 600
		// px view. The library instead measures the drag against its loading header's size.
		boolean far = Math.abs(ev.getY() - downY) > getHeight() / 6f;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			loading.show(far ? "松开刷新" : (pulling > 0 ? "下拉刷新" : "上拉加载"));
			return true;
		case MotionEvent.ACTION_UP:
			if (far) {
				refreshing = true;
				loading.show("正在载入...");
				if (listener != null) listener.onRefresh(this);
				else if (listener2 != null && pulling > 0) listener2.onPullDownToRefresh(this);
				else if (listener2 != null) listener2.onPullUpToRefresh(this);
			} else {
				loading.show(null);
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			pulling = 0;
			return true;
		}
		return true;
	}
}
