/*
 * A pull-to-refresh list of day-tour products, loaded page by page with ApiClient.search for the
 * type given to setDaytourType. Pulling down resets the view and requests page 1. onResume loads
 * only when a type is set and the adapter is empty, and otherwise just refreshes the rows.
 * Responses arrive as SEARCH_PAGE_LOADED messages on the handler built in getAppHandler. The page
 * counters are taken from each response, page 1 clears the old rows, and the footer shows a
 * load-more view only while pages remain.
 */
package com.telleza.android.view;

import android.content.Context;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import api.ApiClient;
import api.MessageCodes;

import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.util.ViewUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.zw.android.framework.util.StringUtils;

public class DaytourListView extends PullRefreshListView {
	int mPageIndex, mPageCount;
	private String mType;
	DaytourAdapter mAdapter;

	public DaytourListView(Context context) {
		super(context);
		init();
	}

	public DaytourListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setDaytourType(String type) {
		this.mType = type;
	}

	private void init() {
		setMode(Mode.PULL_FROM_START);
		getLoadingLayoutProxy().setLastUpdatedLabel(" ");
		setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The pull header shows the refresh time as an abbreviated date and time.
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				reset();
				onReload();
			}
		});

		mAdapter = new DaytourAdapter(mActivity);
		mListView.setCacheColorHint(0);
		mListView.setDivider(null);
		mListView.setSelector(R.drawable.ic_normal_item_bg_selector);
		setAdapter(mAdapter);
		showMoreView(false);
	}

	@Override
	public void onResume() {
		// With no type set nothing is requested, so setDaytourType has to be called before the
		// list can load.
		if (!StringUtils.isEmpty(mType)) {
			if (mAdapter.isEmpty()) {
				onReload();
			} else {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onReload() {
		// Setting the index to 1 matters only until the response arrives, because the handler
		// overwrites it from PageInfo.
		mPageIndex = 1;
		ApiClient.search(mType, mPageIndex, mHandler);
	}

	@Override
	public void loadNextPage() {
		// mPageIndex is not advanced here. It changes only when the response arrives, so repeated
		// calls before then request the same page again.
		ApiClient.search(mType, mPageIndex + 1, mHandler);
	}

	@Override
	public boolean hasNextPage() {
		// Both counters start at 0, so before the first response this reports no next page.
		return mPageIndex < mPageCount;
	}

	@Override
	protected ProgressHandler getAppHandler() {
		return new ProgressHandler(mContext) {
			@Override
			public void notifyEndTask() {
				super.notifyEndTask();
				resetAll();
			}

			@Override
			protected void notify(Message msg) {
				if (msg.what == MessageCodes.SEARCH_PAGE_LOADED) {
					PageInfo pageInfo = (PageInfo) msg.obj;
					mPageIndex = pageInfo.getPageIndex();
					mPageCount = pageInfo.getPageCount();
					// Clearing on page 1 makes a refresh replace the rows rather than append to
					// them.
					if (mPageIndex == 1) {
						mAdapter.onClear();
					}
					if (pageInfo.getDatas().isEmpty()) {
						showToast("没有搜索到任何数据");
					}
					mHandler.showProgressDialog(false);

					// This uses the counters just read. For example, pageIndex 2 of pageCount 3
					// shows the load-more view, and 3 of 3 shows the empty footer.
					if (hasNextPage()) {
						showMoreView(true);
					} else {
						showMoreEmptyView();
					}
					mAdapter.loadData(pageInfo.getDatas());
				}
			}
		};
	}

	/**
	 * Row views are built by ViewUtil.bindDaytourView, which receives convertView so rows can be
	 * reused.
	 */
	class DaytourAdapter extends ObjectAdapter<ProductBean> {

		public DaytourAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProductBean mBean = getItem(position);
			return ViewUtil.bindDaytourView(convertView, mActivity, mBean,
					true);
		}
	}
}
