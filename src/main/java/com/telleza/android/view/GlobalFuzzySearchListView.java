/*
 * Lists products that match a keyword search in a pull-to-refresh list that pages in both
 * directions. search stores the keywords and calls onReload, which asks DataRequest for page 1.
 * Pulling down resets and reloads, and pulling up requests pageIndex + 1 while hasNextPage allows
 * it. Results reach the ProgressHandler built in getAppHandler as a PageInfo, which updates the
 * inherited paging counters and feeds the adapter. mFlag links the two paths: a reload raises it,
 * so the next page replaces the list instead of being appended.
 */
package com.telleza.android.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telleza.android.AppContext;
import com.telleza.android.ProgressHandler;
import com.telleza.android.api.DataRequest;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.ProductBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import android.os.Message;

import org.zw.android.framework.util.StringUtils;

public final class GlobalFuzzySearchListView extends PullRefreshListView {

	ViewUtils mViewUtil;

	ObjectAdapter<ProductBean> mAdapter;

	/**
	 * Last keywords passed to search; both reloads and next-page requests reuse them.
	 */
	String mKeywords;
	/**
	 * 1 while a fresh first-page search is pending, 0 otherwise; the handler clears it when the
	 * PageInfo arrives.
	 */
	int mFlag;

	public GlobalFuzzySearchListView(Context context, AttributeSet set) {
		super(context, set);

		this.setMode(Mode.BOTH);

		pageIndex = 1;
		pageCount = 0;
		mFlag = 0;

		mViewUtil = ViewUtils.defaultUtil(mActivity);

		mAdapter = new ObjectAdapter<ProductBean>(context) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				final ProductBean pb = getItem(position);

				View v = mViewUtil.bindProductSmallView(pb, convertView);

				v.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ViewUtils.productDetailActivity(mActivity, pb);
					}
				});

				return v;

			}
		};

		this.setAdapter(mAdapter);

		// The last-updated label is read from the same preference key that onPullDownToRefresh
		// writes.
		String label = pf.getString("_search_global_product");
		this.getLoadingLayoutProxy().setTextTypeface(AppContext.typeface);
		this.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		this.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				pf.putString("_search_global_product", label);

				GlobalFuzzySearchListView.this.reset();
				GlobalFuzzySearchListView.this.onReload();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				// With no further page, no request is sent and resetAll runs after 200 ms.
				// Otherwise, after a PageInfo that reported pageIndex 2, this requests page 3 with
				// the same keywords.
				if (hasNextPage()) {
					mHandler.showProgressDialog(false);
					DataRequest.searchProducts(mKeywords, pageIndex + 1, mHandler);
				} else
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							resetAll();
						}
					}, 200);

			}
		});

		this.showMoreView(false);
	}

	@Override
	protected final ProgressHandler getAppHandler() {

		return new ProgressHandler(mActivity) {

			@Override
			protected void notify(Message msg) {

				if (msg.obj instanceof PageInfo) {
					PageInfo r = (PageInfo) msg.obj;
					pageIndex = r.getPageIndex();
					pageCount = r.getPageCount();

					// Only the first response after onReload clears the adapter. Example: search,
					// then page 1 arrives with mFlag 1, so the list is cleared and loaded; pull
					// up, then page 2 arrives with mFlag 0 and is appended.
					if (mFlag == 1) {
						mFlag = 0;
						mAdapter.onClear();
					}

					if (r.getCount() == 0)
						showToast("没有搜索到相关产品");

					mHandler.showProgressDialog(false);
					mAdapter.loadData(r.getDatas());
				}

				// Runs for every message, PageInfo or not.
				resetAll();
			}

			@Override
			public void notifyEndTask() {
				super.notifyEndTask();
				resetAll();
			}
		};
	}

	@Override
	public final void loadNextPage() {
	}

	@Override
	public final void onReload() {

		// Without keywords nothing is requested and the paging state stays as it was.
		if (!StringUtils.isEmpty(mKeywords)) {
			mFlag = 1;
			pageIndex = 1;
			pageCount = 0;

			DataRequest.searchProducts(mKeywords, pageIndex, mHandler);
		}

	}

	public final void search(String keywords) {
		mKeywords = keywords;
		onReload();
	}

}
