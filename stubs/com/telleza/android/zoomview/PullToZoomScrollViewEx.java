// Stand-in for the pull-zoom scroll view (after Frank-Zhu's PullZoomView; the zoomview package is
// not in the project). A ScrollView holding a header (zoom view under the header view) above the
// content. Pulling down at the top stretches the header; with parallax the header scrolls at half
// speed. Scroll positions go to OnScrollChangedListener and ScrollListener.
package com.telleza.android.zoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class PullToZoomScrollViewEx extends FrameLayout {

	public interface OnScrollChangedListener {
		default void onScrollChanged(int scrollY) {
		}

		default void onScrollStart() {
		}

		default void onScrollFinished() {
		}

		default void onZoomFinished() {
		}
	}

	private final ScrollView scrollView;
	private final FrameLayout headerContainer;
	private final FrameLayout contentContainer;
	private View zoomView, headerView;
	private OnScrollChangedListener changedListener;
	private ScrollListener scrollListener;
	private boolean parallax = true, zoomEnabled = true;
	private int headerHeight;
	private float downY = -1;

	public PullToZoomScrollViewEx(Context context) {
		this(context, null);
	}

	public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollView = new ScrollView(context) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				onScrolled(t);
			}
		};
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		headerContainer = new FrameLayout(context);
		contentContainer = new FrameLayout(context);
		root.addView(headerContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		root.addView(contentContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		scrollView.addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ScrollView getScrollView() {
		return scrollView;
	}

	/** The zoom view fills the header behind the header view. */
	public void setZoomView(View zoomView) {
		this.zoomView = zoomView;
		fillHeader();
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		fillHeader();
	}

	private void fillHeader() {
		headerContainer.removeAllViews();
		for (View v : new View[] { zoomView, headerView }) {
			if (v == null) continue;
			if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
			headerContainer.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	public void setContentView(View contentView) {
		contentContainer.removeAllViews();
		if (contentView != null) contentContainer.addView(contentView);
	}

	public void setScrollContentView(View contentView) {
		setContentView(contentView);
	}

	public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
		headerHeight = params.height;
		headerContainer.setLayoutParams(params);
	}

	public void setParallax(boolean parallax) {
		this.parallax = parallax;
	}

	public void setZoomEnabled(boolean zoomEnabled) {
		this.zoomEnabled = zoomEnabled;
	}

	public void setOnScrollListener(OnScrollChangedListener listener) {
		changedListener = listener;
	}

	public void setOnScrollListener(ScrollListener listener) {
		scrollListener = listener;
	}

	private void onScrolled(int t) {
		if (parallax && zoomView != null) zoomView.setTranslationY(t / 2f);
		if (changedListener != null) changedListener.onScrollChanged(t);
		if (scrollListener != null) {
			scrollListener.onScroll(t);
			View root = scrollView.getChildAt(0);
			if (t + scrollView.getHeight() >= root.getHeight()) scrollListener.onScrollBottom();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			if (changedListener != null) changedListener.onScrollStart();
			break;
		case MotionEvent.ACTION_MOVE:
			float pull = ev.getY() - downY;
			if (zoomEnabled && scrollView.getScrollY() == 0 && pull > 0 && headerHeight > 0) {
				ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
				lp.height = headerHeight + (int) (pull / 2);
				headerContainer.setLayoutParams(lp);
			}
			break;
		// In this stub, releasing the pull snaps the header straight back to headerHeight in one
		// layout change. The PullZoomView library instead animates the header back down over a
		// short scale-down.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (changedListener != null) changedListener.onScrollFinished();
			ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
			if (headerHeight > 0 && lp.height != headerHeight) {
				lp.height = headerHeight;
				headerContainer.setLayoutParams(lp);
				if (changedListener != null) changedListener.onZoomFinished();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
