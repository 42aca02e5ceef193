/*
 * Lists short-trip products found by a keyword within a region, and loads pages when the user
 * pulls at either end of the list. setKeyword stores the search and calls onReload, which requests
 * page 1 and sets flag so the result handler replaces the rows; a pull-up requests the following
 * page and appends it. A pull-down saves the refresh time through pf under _search_short_att, and
 * the constructor reads it back as the first label. Tapping a row opens that product's detail
 * screen.
 */
package com.telleza.android.view;

import android.content.Context;
import android.os.Message;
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
import com.telleza.android.bean.RegionBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import org.zw.android.framework.util.StringUtils;

public final class SearchShortTripListView extends PullRefreshListView {
	
	private RegionBean regionBean;
	private String keyWords;
	
	ViewUtils viewUtils;
	ObjectAdapter<ProductBean> mAdapter; 
	int flag;
	
	public SearchShortTripListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMode(Mode.BOTH);
		pageIndex = 1;
		pageCount = 0;
		flag = 0;
		viewUtils = ViewUtils.defaultUtil(mActivity);
		mAdapter = new ObjectAdapter<ProductBean>(context) {
			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				final ProductBean item = getItem(position);
				View view = viewUtils.bindProductView(item, convertView, false);
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ViewUtils.productDetailActivity(mActivity, item);
					}
				});
				return view;
			}
		};
		setAdapter(mAdapter);
		
		String label = pf.getString("_search_short_att");
		getLoadingLayoutProxy().setTextTypeface(AppContext.typeface);
		getLoadingLayoutProxy().setLastUpdatedLabel(label);
		setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String lb = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(lb);
				pf.putString("_search_short_att", lb);
				reset();
				onReload();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// When there is no further page, no request is made, and resetAll runs after 200
				// ms so the pull indicator still closes.
				if(hasNextPage()) {
					mHandler.showProgressDialog(false);
					DataRequest.searchShortTrip(regionBean.getRid(), keyWords, pageIndex + 1, mHandler);
				}else {
					mHandler.postDelayed(new Runnable() {
						public void run() {
							resetAll();
						}
					}, 200);
				}
			}
		});
		showMoreView(false);
	}
	
	@Override
	protected final ProgressHandler getAppHandler() {
		return new ProgressHandler(mActivity) {
			@Override
			protected void notify(Message msg) {
				// The page index and count are taken from each result before the rows change, so a
				// later pull-up asks for the index plus one.
				if(msg.obj instanceof PageInfo) {
					PageInfo mPageResult = (PageInfo)msg.obj;
					pageIndex = mPageResult.getPageIndex();
					pageCount = mPageResult.getPageCount();
					if(flag == 1) {
						mAdapter.onClear();
						flag = 0;
					}
					mHandler.showProgressDialog(false);
					mAdapter.loadData(mPageResult.getDatas());
					// A total count of zero shows a not-found message; on a reload the old rows
					// have already been cleared.
					if(mPageResult.getCount() == 0) {
						showToast("没有搜索到相关产品");
					}
				}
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
		// Without a region and a non-empty keyword there is nothing to search, so nothing is
		// requested.
		if(regionBean == null || StringUtils.isEmpty(keyWords))
			return;
		flag = 1;
		pageIndex = 1;
		pageCount = 0;
		DataRequest.searchShortTrip(regionBean.getRid(), keyWords, pageIndex, mHandler);
	}
	
	public final void setKeyword(String keyword, RegionBean regionBean) {
		// Bad input is ignored, and the previous keyword and region stay in place.
		if(regionBean == null || StringUtils.isEmpty(keyword))
			return;
		this.keyWords = keyword;
		this.regionBean = regionBean;
		onReload();
	}
	
}
