/*
 * A pull-to-refresh list of one destination's day tours, fetched page by page with
 * ApiClient.loadAreaDayTours. loadDestination must run before onResume, onReload or loadNextPage,
 * because each of them reads mDes.getCode(). Replies arrive through the ProgressHandler built in
 * getAppHandler. A HOUR_TRIP_PAGE_LOADED reply sets the page state, clears the rows when it is
 * page 1, appends the new rows and shows the "more" view only when hasNextPage() is true.
 */
package com.telleza.android.view;

import api.ApiClient;
import api.MessageCodes;

import android.content.Context;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telleza.android.R;
import com.telleza.android.bean.Destination;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.ProgressHandler;
import com.telleza.android.util.ViewUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.zw.android.framework.ioc.InjectLayout;

/**
 * 目的地一日游列表
 */
@InjectLayout(layout = R.layout.view_short_trip_list_layout)
public final class HotDestinationDaytourListView extends PullRefreshListView {
	/**
	 * Adapter that hands each row, with its recycled view, to ViewUtil.bindDaytourView.
	 */
	class HotDaytourAdapter extends ObjectAdapter<ProductBean> {

		public HotDaytourAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View parent, ViewGroup container) {
			ProductBean tour = getItem(position);
			return ViewUtil.bindDaytourView(parent, mActivity, tour, true);
		}

	}
	HotDaytourAdapter mAdapter;
	Destination mDes;

	public HotDestinationDaytourListView(Context context) {
		super(context);
		init();
	}

	public HotDestinationDaytourListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Page state before any reply: page 1 and no known page count.
		pageIndex = 1;
		pageCount = 0;

		// Only pulling from the top refreshes; later pages load through loadNextPage.
		setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		getLoadingLayoutProxy().setLastUpdatedLabel(" ");
		setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull resets the list state and requests page 1 again.
				reset();
				onReload();
			}
		});

		mAdapter = new HotDaytourAdapter(mContext);
		mListView.setCacheColorHint(0);
		mListView.setDivider(null);
		mListView.setSelector(R.drawable.ic_normal_item_bg_selector);
		setAdapter(mAdapter);
		// The "more" view stays hidden until a reply reports another page.
		showMoreView(false);
	}
	
	/**
	 * loadDestination: 加载目的地
	 */
	public void loadDestination(Destination des){
		// Only stores the destination; nothing is loaded until onResume or onReload.
		mDes = des;
	}

	@Override
	public void onReload() {
		// Page 1 is requested, so its reply clears the old rows before adding the new ones.
		pageIndex = 1;
		ApiClient.loadAreaDayTours(mDes.getCode(), pageIndex, mHandler);
	}

	/**
	 * onResume: 无数据时加载第一页，否则刷新列表
	 */
	@Override
	public void onResume() {
		// With no rows, the current page (1 at first) is fetched; otherwise the existing rows are
		// redrawn without a request.
		if (mAdapter.isEmpty()) {
			ApiClient.loadAreaDayTours(mDes.getCode(), pageIndex, mHandler);
		}else{
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * loadNextPage: 加载下一页
	 */
	@Override
	public void loadNextPage() {
		// pageIndex advances only when a reply arrives, so two calls before a reply both request
		// the same page.
		ApiClient.loadAreaDayTours(mDes.getCode(), pageIndex + 1, mHandler);
	}

	@Override
	public ProgressHandler getAppHandler() {
		// Each call builds a new handler.
		return new ProgressHandler(mContext) {
			@Override
			public void notifyEndTask() {
				super.notifyEndTask();
				// List state is reset whenever a task ends.
				resetAll();
			}

			@Override
			protected void notify(Message msg) {
				switch (msg.what) {
				case MessageCodes.HOUR_TRIP_PAGE_LOADED: {
					PageInfo<ProductBean> data = (PageInfo<ProductBean>) msg.obj;
					// Page state is taken from the reply. Example: page 1 of 3 clears the rows,
					// adds the new ones, then shows the "more" view if hasNextPage() is true.
					pageIndex = data.getPageIndex();
					pageCount = data.getPageCount();
					if (pageIndex == 1) {
						mAdapter.onClear();
					}
					mHandler.showProgressDialog(false);
					
					mAdapter.loadData(data.getDatas());
					showMoreView(hasNextPage());
				}
					break;
				}

			}
		};
	}
}
