/*
 * Shows a paginated, pull-to-refresh list of ShortTermBean items, searchable by keyword. Pulling
 * down stamps and saves the last-updated label, then reloads page 1. Pulling up requests the page
 * after pageIndex if one exists. Each response reaches the handler's notify, which stores the
 * server's page numbers and appends the rows. After a reload, the flag field makes that first
 * response clear the old rows before appending. ShortAdapter renders each row through the shared
 * mViewUtil and opens the detail screen on tap.
 */
package com.telleza.android.view;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telleza.android.AppActivity;
import com.telleza.android.AppContext;
import com.telleza.android.ProgressHandler;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.api.DataRequest;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.ShortTermBean;
import com.telleza.android.ui.shortrip.ShortTermDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.zw.android.framework.util.StringUtils;

/**
 * 搜索需要调用{@link #onSearch(String)}方法,清除关键词并刷新需要调用{@link #onResetView()}
 */
public final class ShortProductListView extends PullRefreshListView{
	
	/** 搜索关键词 */
	String keyword;
	
	/**1=重新加载*/
	int flag;
	
	/**
	 * Binds row views for the adapter, which reads it through its productList field.
	 */
	ViewUtils mViewUtil;
	
	ShortAdapter mAdapter;

	/**
	 * Only the two-argument constructor sets the mode, adapter, view util and refresh listener;
	 * this one leaves mViewUtil and mAdapter null.
	 */
	public ShortProductListView(Context context) {
		super(context);
	}

	public ShortProductListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMode(PullToRefreshBase.Mode.BOTH);
		// pageCount starts at 0, so hasNextPage stays false until the first PageInfo arrives.
		pageIndex = 1;
		pageCount = 0;
		// The context must be an AppActivity, or this cast throws ClassCastException.
		mViewUtil = ViewUtils.defaultUtil((AppActivity)context);
		mAdapter = new ShortAdapter(this,context);
		mListView.setCacheColorHint(0);
		mListView.setDivider(null);
		setAdapter(mAdapter);
		
		//读取最后更新时间
		String time = pf.getString("_short_list");
		getLoadingLayoutProxy().setTextTypeface(AppContext.typeface);
		getLoadingLayoutProxy().setLastUpdatedLabel(StringUtils.isEmpty(time) ? " " : time);
		
		setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The current time becomes the label and is saved under the same key, so a later
				// instance starts with it.
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				pf.putString("_short_list", label);
				reset();
				// onReload sets flag to 1, so the response replaces the old rows instead of
				// appending to them.
				onReload();
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// For example, with pageIndex 2 and pageCount 3 this requests page 3; with
				// pageIndex 3 it falls to the else branch.
				if(hasNextPage()){
					mHandler.showProgressDialog(false);
					// pageIndex advances only when a PageInfo arrives in notify, so a repeat
					// pull before then asks for the same page again.
					DataRequest.request("24", 3, keyword, pageIndex + 1, mHandler);
				}else{
					// With nothing left to load, resetAll runs through the handler after 200 ms
					// rather than inside this callback.
					mHandler.postDelayed(new Runnable() {
						@Override public void run() {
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
		return new ProgressHandler(mContext){
			@Override
			@SuppressWarnings("unchecked")
			protected void notify(Message msg) {
				if(msg.obj instanceof PageInfo){
					PageInfo model = (PageInfo)msg.obj;
					// The server's page numbers replace the local ones; later hasNextPage checks
					// depend on them.
					pageIndex = model.getPageIndex();
					pageCount = model.getPageCount();
					// Only the first PageInfo after onReload clears the view util and adapter, and
					// clearing the flag makes later pages append.
					if(flag == 1){
						flag = 0;
						mViewUtil.clear();
						mAdapter.onClear();
					}
					showMoreView(false);
					mHandler.showProgressDialog(false);
					mAdapter.loadData((List<ShortTermBean>)model.getDatas());
				}
				// This runs for every message, including ones without a PageInfo.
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
	public final boolean hasNextPage() {
		// For example, pageIndex 3 and pageCount 3 gives false.
		return pageIndex < pageCount;
	}

	@Override
	public final void loadNextPage() {
		//接下来通过上拉刷新进行加载
	}

	@Override
	public final void onClear() {
		mAdapter.onClear();
	}

	@Override
	public final void onReload() {
		pageIndex = 1;
		// pageCount 1 keeps hasNextPage false until the page-1 response supplies the real count.
		pageCount = 1;
		flag = 1;
		mHandler.showProgressDialog(true);
		DataRequest.request("24", 3, keyword, pageIndex, mHandler);
	}

	@Override
	public final void onResetView() {
		keyword = null;
		onReload();
	}

	public final void onSearch(String key) {
		// A null key, or the keyword already in use, triggers no request; clearing the keyword
		// needs onResetView.
		if(key != null && (keyword == null || !keyword.equals(key))){
			keyword = key;
			onReload();
		}
	}

	static class ShortAdapter extends ObjectAdapter<ShortTermBean> {
		
		final ShortProductListView productList;

		public ShortAdapter(ShortProductListView productListView,Context context) {
			super(context);
			this.productList = productListView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShortTermBean obj = getItem(position);
			
			// The row view comes from bindProductView, which is also given the recycled
			// convertView.
			View layout = productList.mViewUtil.bindProductView(obj, convertView, false,true);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// The detail activity is started with the item's pid under the "_pid" extra.
					intent.putExtra("_pid", obj.getPid());
					intent.setClass(mActivity, ShortTermDetailActivity.class);
					ActivityNavigator.startActivityWithSlideIn(mActivity, intent);
				}
			});
			return layout;
		}
	}
	
}
