/*
 * Base for pull-to-refresh lists that adds paging, a header container and a footer showing either
 * a loading row or an empty message. state guards paging: onScrollStateChanged sets it to 2 and
 * calls the subclass's loadNextPage when the list stops with its last row visible and hasNextPage
 * holds, and reset returns it to 1. hasNextPage compares pageIndex with pageCount, which
 * subclasses keep up to date. The constructor casts the context to AppActivity, so the view must
 * be created inside one.
 */
package com.telleza.android.view;

import app.storage.PreferenceStore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telleza.android.AppActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.util.ImageLoaderHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class PullRefreshListView extends PullToRefreshListView
		implements ViewLifeCycle {

	protected final PreferenceStore pf = PreferenceStore.getInstance();

	protected LayoutInflater mInflater;
	protected Context mContext;
	protected AppActivity mActivity;

	/**
	 * 状态: 1 空闲 2 正在加载下一页
	 */
	protected int state;

	protected int pageCount, pageIndex;
	protected ListView mListView;
	private RelativeLayout moreView;
	protected LinearLayout headerRoot;

	protected RelativeLayout loadView, emptyView;
	protected TextView emptyTxt;

	protected ProgressHandler mHandler;

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// Throws ClassCastException if the context is not an AppActivity.
		mActivity = (AppActivity) context;
		setMode(Mode.PULL_FROM_START);
		// getAppHandler runs inside this constructor, so a subclass override executes before the
		// subclass's own field initializers and constructor body.
		mHandler = getAppHandler();
		mListView = getRefreshableView();

		pageIndex = 1;
		pageCount = 0;

		headerRoot = new LinearLayout(context);
		// Added as a non-selectable header and kept hidden until addHeaderView receives a view.
		mListView.addHeaderView(headerRoot, null, false);
		headerRoot.setVisibility(View.GONE);

		moreView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.item_load_more_layout, null);
		loadView = (RelativeLayout) moreView
				.findViewById(R.id.item_load_more);
		emptyView = (RelativeLayout) moreView
				.findViewById(R.id.item_load_empty);
		emptyTxt = (TextView) moreView
				.findViewById(R.id.item_load_empty_txt);

		// The footer sits in the list from the start but stays invisible until one of the show
		// methods runs.
		moreView.setVisibility(View.INVISIBLE);
		mListView.addFooterView(moreView, null, false);

		state = 1;
	}

	public PullRefreshListView(Context context) {
		this(context, null);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);

		// Image loading is paused during a fling and resumed in any other scroll state.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
			ImageLoaderHelper.getImageLoader().pause();
		else
			ImageLoaderHelper.getImageLoader().resume();

		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// 下滑到footerview展示加载更多或还有更多,更新数据
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// The state check blocks a second request while one is still loading; a subclass
				// must call reset when loading ends or paging stops.
				if (hasNextPage() && state == 1) {
					state = 2;
					loadNextPage();
				}
			}
		}
	}

	protected final void showMoreView(boolean isShow) {
		// Removing first avoids adding the same footer twice; with isShow false the footer is
		// simply left out.
		mListView.removeFooterView(moreView);
		if (isShow) {
			loadView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.INVISIBLE);
			moreView.setVisibility(View.VISIBLE);
			mListView.addFooterView(moreView, null, false);
		}
	}

	protected final void showMoreEmptyView() {
		mListView.removeFooterView(moreView);
		mListView.addFooterView(moreView, null, false);
		moreView.setVisibility(View.VISIBLE);
		loadView.setVisibility(View.INVISIBLE);
		emptyView.setVisibility(View.VISIBLE);
	}

	protected final void showMoreEmptyView(String emptyText) {
		mListView.removeFooterView(moreView);
		mListView.addFooterView(moreView, null, false);
		moreView.setVisibility(View.VISIBLE);
		loadView.setVisibility(View.INVISIBLE);
		emptyView.setVisibility(View.VISIBLE);
		emptyTxt.setText(emptyText);
	}

	protected void reset() {
		state = 1;
	}

	/**
	 * Besides reopening paging, this also ends the pull-to-refresh animation.
	 */
	protected void resetAll() {
		reset();
		onRefreshComplete();
	}

	protected void addHeaderView(View header) {
		if (header != null) {
			headerRoot.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			headerRoot.addView(header, lyp);
		}
	}

	protected void addHeaderView(View header,
			LinearLayout.LayoutParams layoutParams) {
		if (header != null) {
			headerRoot.setVisibility(View.VISIBLE);
			headerRoot.addView(header, layoutParams);
		}
	}

	protected ProgressHandler getAppHandler() {
		return new ProgressHandler(getContext());
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onReload() {
	}

	@Override
	public void onClear() {
	}

	@Override
	public void onDestory() {
	}

	public abstract void loadNextPage();

	/**
	 * For example, pageIndex 2 with pageCount 3 gives true; with the initial pageCount of 0 it
	 * stays false.
	 */
	public boolean hasNextPage() {
		return pageIndex < pageCount;
	}

	@Override
	public void onResetView() {

	}

}
