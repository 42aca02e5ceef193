/*
 * Paged list of a product's reviews that fetches pages with ApiClient.loadProductComments and lets
 * users reply through a PopupAddReplay. setProductId must set a positive id before onResume
 * fetches anything. Page loads and pull-to-refresh go through mHandler, whose REVIEW_PAGE_LOADED
 * case stores the returned page index and count, clears the adapter on page 1 and appends the
 * rows, while its notifyEndTask reopens paging and ends the refresh animation. Replies use a
 * separate handler that only redraws the adapter.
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

import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.ReviewBean;
import com.telleza.android.bean.UserBean;
import com.telleza.android.ui.UserInfoV2Activity;
import com.telleza.android.util.ViewUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import api.ApiClient;
import api.MessageCodes;

public class ReviewsListView extends PullRefreshListView {

	private ViewUtil.OnUserClickListener mIconClick;
	ReviewAdapter mAdapter;
	private PopupAddReplay mDialog;
	private int mPid;

	public ReviewsListView(Context context) {
		super(context);
		init();
	}

	public ReviewsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setProductId(int pid) {
		mPid = pid;
	}

	/**
	 * These counters are separate from the base class's pageIndex and pageCount; hasNextPage is
	 * overridden below to use them.
	 */
	int mPageIndex;
	int mPageCount;

	private void init() {
		setMode(Mode.PULL_FROM_START);
		// A single space leaves the last-updated line blank until the first pull sets a real time.
		getLoadingLayoutProxy().setLastUpdatedLabel(" ");
		setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The label shows the current date and time in abbreviated form.
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Resetting first lets scrolling request pages again once the refreshed data
				// arrives.
				reset();
				onReload();
			}
		});
		mAdapter = new ReviewAdapter(mActivity);
		mListView.setCacheColorHint(0);
		mListView.setDivider(null);
		mListView.setSelector(R.drawable.ic_normal_item_bg_selector);
		setAdapter(mAdapter);
		mDialog = new PopupAddReplay(mActivity);
		mPageIndex = 1;
		mPageCount = 0;
		mPid = 0;
		// The footer is removed until a loaded page reports that more pages exist.
		showMoreView(false);
		// Replies go through their own handler, so REVIEW_UPDATED here only redraws the existing
		// rows and leaves paging state untouched.
		final ProgressHandler replayHandler = new ProgressHandler(mContext) {

			@Override
			protected void notify(Message msg) {
				switch (msg.what) {
				case MessageCodes.REVIEW_UPDATED:
					mAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}

			}

		};

		replayHandler.showProgressDialog(false);

		mDialog.setReplayCallback(new PopupAddReplay.ReplayCallback() {

			@Override
			public void callback(ReviewBean parent, String content) {
				ApiClient.replyComment(parent, null, content, false,
						replayHandler);
			}

			@Override
			public void callback(ReviewBean parent, ReviewBean beReplay,
					String content) {
				ApiClient.replyComment(parent, beReplay, content, false,
						replayHandler);
			}
		});
		
		mIconClick = new ViewUtil.OnUserClickListener() {

			@Override
			public void onClick(UserBean user) {
				Intent intent = new Intent();
				intent.putExtra("_uid", user.getUserId());
				intent.setClass(mActivity, UserInfoV2Activity.class);
				mActivity.startActivityWithAnim(intent);
			}
		};
	}

	public PopupAddReplay getReplayPopup() {
		return mDialog;
	}

	@Override
	public void onResume() {
		// With the default id of 0 nothing is fetched.
		if (mPid > 0) {
			// An empty adapter fetches the current page; otherwise the rows already held are
			// redrawn.
			if (mAdapter.isEmpty()) {
				ApiClient.loadProductComments(mPid, mPageIndex, mHandler);
			} else {
				mAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onReload() {
		mPageIndex = 1;
		ApiClient.loadProductComments(mPid, mPageIndex, mHandler);

	}

	@Override
	public void loadNextPage() {
		// mPageIndex is not changed here. It is only updated when the page for message REVIEW_PAGE_LOADED
		// arrives.
		ApiClient.loadProductComments(mPid, mPageIndex + 1, mHandler);
	}

	@Override
	public boolean hasNextPage() {
		// For example, after page 2 of 3 arrives this is true; after page 3 of 3 it is false.
		return mPageIndex < mPageCount;
	}

	@Override
	protected ProgressHandler getAppHandler() {
		return new ProgressHandler(mContext) {
			// Each finished request also calls resetAll, which sets state back to 1 and ends the
			// pull-to-refresh animation.
			public void notifyEndTask() {
				super.notifyEndTask();
				ReviewsListView.this.resetAll();
			};

			@Override
			protected void notify(Message msg) {

				switch (msg.what) {
				case MessageCodes.REVIEW_PAGE_LOADED:
					PageInfo pi = (PageInfo) msg.obj;
					mPageIndex = pi.getPageIndex();
					mPageCount = pi.getPageCount();
					showProgressDialog(false);
					// The footer is shown only while the page just received is not the last.
					showMoreView(hasNextPage());
					// A page index of 1 means a first load or a refresh, so the old rows are
					// replaced; any later page is appended.
					if (mPageIndex == 1)
						mAdapter.onClear();
					mAdapter.loadData(pi.getDatas());
					break;
				default:
					break;
				}

			}
		};
	}

	class ReviewAdapter extends ObjectAdapter<ReviewBean> {

		public ReviewAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ReviewBean item = getItem(position);
			// The recycled row view is passed on, and every row gets the shared reply popup and
			// the user icon listener.
			return ViewUtil.buildReviewView(mContext, item, view, mDialog, mIconClick);
		}
	}

}
