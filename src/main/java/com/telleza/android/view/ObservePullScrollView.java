/*
 * Forwards the pull-to-refresh scroll view's scroll changes to a listener of the ObserveScrollView
 * type, so both views feed the same callbacks.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * Pull-to-refresh scroll view that reports scrolls through the same listener interface as
 * ObserveScrollView.
 */
public class ObservePullScrollView extends PullToRefreshScrollView {

	private ObserveScrollView.OnScrollViewListener mListener;

	public ObservePullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollViewChanged(int l, int t, int oldl, int oldt) {
		if (mListener != null) {
			mListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	public void setOnScrollViewListener(ObserveScrollView.OnScrollViewListener listener) {
		this.mListener = listener;
	}

}
