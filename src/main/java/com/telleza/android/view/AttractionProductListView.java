/*
 * Shows a pull-to-refresh, paged list of attraction products, optionally filtered by a search
 * keyword, and opens a detail screen when a row is tapped. Pulling down, onReload, onSearch and
 * onResetView all restart from page 1 and set flag, while pulling up requests pageIndex + 1.
 * Responses come back as PageInfo messages to the handler built in getAppHandler. That handler
 * copies the server's page index and count into this view, clears old rows only when flag marks a
 * fresh load, and then appends the page. The time of the last pull-down is kept in PreferenceStore
 * under "_attraction_list".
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
import app.storage.PreferenceStore;
import com.telleza.android.api.DataRequest;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.AttractionBean;
import com.telleza.android.ui.shortrip.ShortTermAttractionDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import org.zw.android.framework.util.StringUtils;

/**
 * 景点产品列表View类
 * 
 */
public final class AttractionProductListView extends PullRefreshListView
{

	public AttractionProductListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setMode(Mode.BOTH);
		pageIndex = 1;
		pageCount = 0;
		keyword = null;
		mViewUtil = ViewUtils.defaultUtil((AppActivity) context);
		mAdapter = new AttractionAdapter(context);
		mListView.setCacheColorHint(0);
		mListView.setDivider(null);
		super.setAdapter(mAdapter);

		// The stored label is the formatted time of the last pull-down; when none is stored, a
		// single space is shown instead.
		final String TAG = pf.getString("_attraction_list");
		getLoadingLayoutProxy().setTextTypeface(AppContext.typeface);
		getLoadingLayoutProxy().setLastUpdatedLabel(StringUtils.isEmpty(TAG) ? " " : TAG);
		setOnRefreshListener(new OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Update the LastUpdatedLabel
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				pf.putString("_attraction_list", label);
				reset();
				onReload();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				if (hasNextPage())
				{
					// Requests the next page with the same fixed arguments as onReload and the
					// current keyword. For example, with pageIndex 2 and pageCount 5 this asks for
					// page 3, and the response then sets pageIndex to 3.
					DataRequest.requestProductList("24", 10, keyword, pageIndex + 1, mHandler);
					mHandler.showProgressDialog(false);
				}
				else
				{
					// With no further page no request runs to end the refresh, so resetAll is
					// posted after 200 ms to close the pull-up state.
					mHandler.postDelayed(new Runnable() {
						public void run()
						{
							resetAll();
						}
					}, 200);
				}
			}
		});
		showMoreView(false);
	}

	@Override
	public ProgressHandler getAppHandler()
	{
		return new ProgressHandler(mActivity) {
			protected void notify(Message msg)
			{
				if (msg.obj instanceof PageInfo)
				{
					PageInfo pager = (PageInfo) msg.obj;
					pageIndex = pager.getPageIndex();
					pageCount = pager.getPageCount();
					// flag is 1 only after onReload, so the first response of a reload replaces
					// the list while later pages are appended.
					if (flag == 1)
					{
						flag = 0;
						mViewUtil.clear();
						mAdapter.onClear();
					}
					showMoreView(false);
					mHandler.showProgressDialog(false);
					mAdapter.loadData(pager.getDatas());
				}
				// Runs for every message, including ones without a PageInfo, so the pull state
				// ends whether or not data arrived.
				resetAll();
			}

			@Override
			public void notifyEndTask()
			{
				super.notifyEndTask();
				resetAll();
			}

		};
	}

	@Override
	public boolean hasNextPage()
	{
		// Before any response pageCount is 0, so no next page is reported until the server has
		// returned a count.
		return pageIndex < pageCount;
	}

	@Override
	public void loadNextPage()
	{

	}

	@Override
	public void onClear()
	{
		mAdapter.onClear();
	}

	@Override
	public void onReload()
	{
		// Marks the coming response as a first page so the handler clears the old rows; nothing is
		// cleared here, so the old rows stay visible until the new page arrives.
		flag = 1;
		pageIndex = 1;
		pageCount = 0;
		DataRequest.requestProductList("24", 10, keyword, pageIndex, mHandler);
	}

	public void onResetView()
	{
		keyword = null;
		onReload();
	}

	public void onSearch(String keyword)
	{
		// A null keyword is ignored, and an equal keyword skips the request, so repeating the same
		// search does not reload.
		if (keyword == null)
			return;
		if (this.keyword == null || !this.keyword.equals(keyword))
		{
			this.keyword = keyword;
			onReload();
		}
	}

	public AttractionProductListView(Context context)
	{
		super(context);
	}

	private final class AttractionAdapter extends ObjectAdapter<AttractionBean>
	{
		AttractionAdapter(Context context)
		{
			super(context);
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			final AttractionBean p = getItem(position);
			View itemView = mViewUtil.bindProductSmallView(p, convertView);
			itemView.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					Intent intent = new Intent();
					// The detail screen receives only the product id, under "_pid".
					intent.putExtra("_pid", p.getPid());
					intent.setClass(mActivity,
							ShortTermAttractionDetailActivity.class);
					ActivityNavigator.startActivityWithSlideIn(mActivity, intent);
				}
			});
			return itemView;
		}
	}

	final PreferenceStore pf = PreferenceStore.getInstance();
	String keyword;
	ViewUtils mViewUtil;
	
	private AttractionAdapter mAdapter;
	int flag;
}
