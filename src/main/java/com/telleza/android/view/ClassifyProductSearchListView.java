/*
 * Shows paged product search results for a classify name and keywords, with pull-down to rerun the
 * search and pull-up to fetch the next page. search stores the keywords and the classify key in
 * mClassify and calls onReload, which sets mFlag and requests page 1. loadNextPage requests
 * pageIndex + 1 with the same classify and keywords. Both replies arrive as PageInfo messages at
 * the handler from getAppHandler, which records the page index and count, clears old rows only
 * after a reload, warns when nothing matched and appends the rows. The time of the last pull-down
 * is kept in PreferenceStore under "_search_product_by_classify".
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
import com.telleza.android.bean.ProductClassify;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import org.zw.android.framework.util.StringUtils;

/**
 * 分类页面搜索查询以及查询信息过滤显示
 * 
 */
public final class ClassifyProductSearchListView extends PullRefreshListView
{

	public ClassifyProductSearchListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setMode(Mode.BOTH);
		this.pageIndex = 1;
		this.pageCount = 0;
		mFlag = 0;
		this.mViewUtil = ViewUtils.defaultUtil(mActivity);
		this.mAdapter = new ObjectAdapter<ProductBean>(context) {

			public View getView(int position, View convertView,
					ViewGroup parent)
			{
				final ProductBean productBean = getItem(position);
				View view = mViewUtil.bindProductView(productBean, convertView,
						false);
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v)
					{
						ViewUtils.productDetailActivity(mActivity,
								productBean);
					}
				});
				return view;
			}
		};
		
		final String TAG = pf.getString("_search_product_by_classify");
		getLoadingLayoutProxy().setTextTypeface(AppContext.typeface);
		// Unlike the attraction list, no fallback is applied when no time has been stored yet.
		getLoadingLayoutProxy().setLastUpdatedLabel(TAG);
		setOnRefreshListener(new OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Update the LastUpdatedLabel
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				pf.putString("_search_product_by_classify", label);
				reset();
				// With no keywords set yet, onReload returns early, so a pull-down only updates
				// the label.
				onReload();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				if (hasNextPage())
				{
					// The request goes through loadNextPage, so pull-up shares one next-page path
					// with any other caller.
					mHandler.showProgressDialog(false);
					loadNextPage();
				}
				else
				{
					// With no next page no request runs, so resetAll is posted after 200 ms to
					// close the pull-up.
					mHandler.postDelayed(new Runnable() {
						public void run()
						{
							resetAll();
						}
					}, 200);
				}
			}
		});
		
		setAdapter(this.mAdapter);
		showMoreView(false);
	}

	@Override
	protected final ProgressHandler getAppHandler()
	{
		return new ProgressHandler(mActivity) {
			protected void notify(Message msg)
			{
				if (msg.obj instanceof PageInfo)
				{
					PageInfo pager = (PageInfo) msg.obj;
					ClassifyProductSearchListView.this.pageIndex = pager
							.getPageIndex();
					ClassifyProductSearchListView.this.pageCount = pager
							.getPageCount();
					// mFlag is 1 only for the first reply after onReload, so a new search replaces
					// the rows while later pages are appended.
					if (mFlag == 1)
					{
						mFlag = 0;
						mAdapter.onClear();
					}
					// A count of 0 triggers the toast, and the rows of the reply are still loaded
					// after it.
					if (pager.getCount() == 0)
					{
						showToast("没有搜索到相关产品");
					}

					mHandler.showProgressDialog(false);
					mAdapter.loadData(pager.getDatas());
					// The more footer shows only while pageIndex is below pageCount; for example,
					// page 2 of 2 hides it.
					showMoreView(hasNextPage());
				}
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
	public final void loadNextPage()
	{
		// For example, after a reply with pageIndex 1 this asks for page 2.
		DataRequest.searchByClassify(this.mClassify, this.mKeywords, this.pageIndex + 1,
				this.mHandler);
	}

	@Override
	public final void onReload()
	{
		// Empty or null keywords skip the request and leave the previous results on screen.
		if(StringUtils.isEmpty(mKeywords))
			return;
		mFlag = 1;
		this.pageIndex = 1;
		this.pageCount = 0;
		DataRequest.searchByClassify(this.mClassify, this.mKeywords, this.pageIndex,
				this.mHandler);
	}

	public final void search(String classifyName, String mKeywords)
	{
		this.mKeywords = mKeywords;
		// The classify is written into the shared mClassify, which goes with every request.
		this.mClassify.setKey(classifyName);
		onReload();
	}

	private ObjectAdapter<ProductBean> mAdapter;
	private String mKeywords;
	private ProductClassify mClassify = new ProductClassify();
	ViewUtils mViewUtil;
	int mFlag;
}
