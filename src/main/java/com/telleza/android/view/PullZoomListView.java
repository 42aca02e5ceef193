/*
 * Adds page-by-page loading to a pull-to-zoom list: a load-more footer sits under the rows, image
 * loading pauses during a fling, and stopping on the last row asks the subclass for its next page.
 * The state field allows one load at a time; it becomes 2 when a load starts and goes back to 1
 * only through reset, which subclasses call once a page has arrived.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.telleza.android.R;
import com.telleza.android.zoomview.PullToZoomListViewEx;

import org.zw.android.framework.impl.ImageCooler;

public abstract class PullZoomListView extends PullToZoomListViewEx implements ViewLifeCycle {
	
	private RelativeLayout moreView;
	private int state;
	
	public PullZoomListView(Context context) {
		this(context, null);
	}
	
	public PullZoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated without a parent and added as a non-selectable footer, hidden until
		// showMoreView(true) is called.
		moreView = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.item_load_more_layout, null);
		moreView.setVisibility(INVISIBLE);
		mRootView.addFooterView(moreView, null, false);
		this.state = 1;
	}
	
	protected void reset() {
		this.state = 1;
	}
	
	public abstract void loadNextPage();
	public abstract boolean hasNextPage();
	
	protected final void showMoreView(boolean b) {
		// Removing first keeps the footer from being added twice; with false it simply stays
		// removed.
		mRootView.removeFooterView(moreView);
		if(b) {
			moreView.setVisibility(VISIBLE);
			mRootView.addFooterView(moreView, null, false);
		}
	}
	
	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			ImageCooler.onPause();
		} else {
			ImageCooler.onResume();
		}

		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			if (hasNextPage() && state == 1) {
				state = 2;
				loadNextPage();
			}
		}
	}
	
	@Override
	public void onReload() {}
	
	@Override
	public void onClear() {}
	
	@Override
	public void onDestory() {}
	
	@Override
	public void onResume() {}

}
