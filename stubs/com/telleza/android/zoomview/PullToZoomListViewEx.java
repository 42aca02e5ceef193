// Stand-in for the pull-zoom list (after Frank-Zhu's PullZoomView; the zoomview package is not in
// the project): the list is the protected mRootView and its scroll states reach the overridable
// onScrollStateChanged, which subclasses use to page.
package com.telleza.android.zoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToZoomListViewEx extends FrameLayout implements AbsListView.OnScrollListener {

	protected ListView mRootView;

	public PullToZoomListViewEx(Context context) {
		this(context, null);
	}

	public PullToZoomListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRootView = new ListView(context);
		mRootView.setOnScrollListener(this);
		addView(mRootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
