/*
 * Shows the user's review replies as a pull-down-to-refresh list, paged through
 * ApiClient.loadReviewReplies, with every response delivered to the ProgressHandler built in
 * getAppHandler. Its notify() fills ReviewAdapter, and pageIndex decides whether a page replaces
 * the rows (page 1) or is appended. onReload resets pageIndex to 1, and loadNextPage advances it.
 * Tapping a row marks it read if it is unread, then opens a shared PopupAddReplay whose callback
 * posts the reply through the same handler. The time of the last pull-down is stored under the
 * "_user_review" preference key, so a new instance shows it in the refresh header.
 */
package com.telleza.android.view;

import api.ApiClient;
import api.MessageCodes;

import app.storage.PreferenceStore;

import android.content.Context;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.ReviewBean;
import com.telleza.android.util.ImageLoaderHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

public class MyReviewListView extends PullRefreshListView {

	final PreferenceStore mPrefs = PreferenceStore.getInstance();

	ReviewAdapter mAdapter;

	PopupAddReplay replay;

	ImageView emptyView;

	public MyReviewListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Reads the label saved by the last pull-down in any instance; a blank value becomes a
		// single space in the header.
		String label = mPrefs.getString("_user_review");
		// Only pulling down refreshes. onPullUpToRefresh does nothing, so further pages come only
		// through loadNextPage.
		setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		getLoadingLayoutProxy().setLastUpdatedLabel(StringUtils.isEmpty(label) ? " " : label);

		setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Formats the current time with date, time and abbreviations, then stores it under
				// the same key the constructor reads.
				String label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				mPrefs.putString("_user_review", label);
				onReload();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// do nothing
			}
		});

		// A single popup is created per list and reused for every row tap.
		replay = new PopupAddReplay(context);
		replay.setReplayCallback(new PopupAddReplay.ReplayCallback() {
			@Override
			public void callback(ReviewBean reviewBean, String content) {

			}

			@Override
			public void callback(ReviewBean reviewBean, ReviewBean replayBean, String content) {
				// The reply goes out with mHandler, so any result arrives in the same notify() as
				// the page loads.
				ApiClient.replyComment(reviewBean, replayBean, content, true, mHandler);
			}
		});
		mAdapter = new ReviewAdapter(context);
		mListView.setAdapter(mAdapter);
		// Starting at page 1 makes the first response clear the adapter before filling it.
		pageIndex = 1;
		pageCount = 0;
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

	}

	public void loadEmptyView(ImageView iv) {
		this.emptyView = iv;
	}

	@Override
	public void onResume() {
		// Fetches only while nothing is loaded, asking for the page pageIndex currently holds.
		// Otherwise returning to the screen keeps the loaded rows and just redraws them.
		if (mAdapter.isEmpty()) {
			ApiClient.loadReviewReplies(pageIndex, mHandler);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onReload() {
		mHandler.showProgressDialog(true);
		pageIndex = 1;
		ApiClient.loadReviewReplies(pageIndex, mHandler);
	}

	@Override
	public void loadNextPage() {
		// Moves pageIndex to the next page before asking for it, so notify() appends the
		// response to the existing rows.
		pageIndex++;
		ApiClient.loadReviewReplies(pageIndex, mHandler);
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
				if (msg.what == MessageCodes.REVIEW_REPLY_PAGE_LOADED) {
					PageInfo pageInfo = (PageInfo) msg.obj;
					// Page 1 means a fresh load, such as after onReload, so old rows are dropped
					// first. A response for page 3 is appended to rows already shown.
					if (pageIndex == 1) {
						mAdapter.onClear();
					}
					mHandler.showProgressDialog(false);
					showMoreView(false);
					mAdapter.loadData(pageInfo.getDatas());
					// emptyView must have been set through loadEmptyView before the first page
					// arrives. It is shown only when the adapter is still empty after the load.
					emptyView.setVisibility(mAdapter.isEmpty() ? View.VISIBLE : View.INVISIBLE);
				} else if (msg.what == MessageCodes.REVIEW_UPDATED || msg.what == MessageCodes.MESSAGE_MARKED_READ) {
					// The list is redrawn for both message codes, even when the payload is not a
					// ReviewBean.
					Object obj = msg.obj;
					if (obj instanceof ReviewBean) {
						ReviewBean bean = (ReviewBean) obj;
						mAdapter.insertReviewBean(bean);
					}
					mAdapter.notifyDataSetChanged();
				}
			}
		};
	}

	/**
	 * Binds ReviewBean rows to the injected item layout and gives each row a tap handler that
	 * opens the reply popup.
	 */
	class ReviewAdapter extends ObjectAdapter<ReviewBean> {

		public ReviewAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row is inflated by InjectCore from ViewHolder's @InjectLayout, while a
			// recycled row reuses the holder kept as its tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = InjectCore.injectOriginalObject(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final ReviewBean item = getItem(position);
			ImageLoaderHelper.getImageLoader().displayImage(item.getUicon(), viewHolder.icon, ImageLoaderHelper.userIconDisplayOptions);
			viewHolder.subject.setText(new StringBuilder().append(item.getUname()).append(":").toString());
			viewHolder.time.setText(item.getReplayTime());
			viewHolder.content.setText(item.getContent());

			// The replied-to name is shown after a fixed prefix only when it is present. Otherwise
			// the text is cleared, so a recycled row does not keep a previous name.
			if (!StringUtils.isEmpty(item.getReplayUname())) {
				viewHolder.replay.setText(("回复 ") + item.getReplayUname() + " :");
			} else {
				viewHolder.replay.setText("");
			}
			// A readed value of 0 marks the row unread and shows the dot; any other value hides
			// it.
			if (item.getReaded() == 0) {
				viewHolder.unread.setVisibility(View.VISIBLE);
			} else {
				viewHolder.unread.setVisibility(View.INVISIBLE);
			}
			// The listener is set again on every bind, so it captures the item now in this row
			// rather than the recycled one.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (item.getReaded() == 0) {
						mHandler.showProgressDialog(false);
						ApiClient.markMessageRead(item, mHandler);
					}
					// The popup gets fresh beans carrying only identifiers: comtype and rid of the
					// review, and the replied-to id as the rid of the second bean.
					ReviewBean bean = new ReviewBean();
					bean.setComtype(item.getComtype());
					bean.setRid(item.getRid());
					ReviewBean replayBean = new ReviewBean();
					replayBean.setRid(item.getReplayId());
					replay.onShowReplay(bean, replayBean);
				}
			});
			return convertView;
		}

		/**
		 * Puts the bean at the top without notifying; the caller in notify() redraws afterwards.
		 */
		public void insertReviewBean(ReviewBean bean) {
			mData.add(0, bean);
		}
	}

	@InjectLayout(layout = R.layout.item_my_review_layout)
	private class ViewHolder {
		@InjectView(id = R.id.ac_my_review_user_icon)
		CirclePhotos icon;
		@InjectView(id = R.id.ac_my_review_user_subject)
		TextView subject;
		@InjectView(id = R.id.ac_my_review_time)
		TextView time;
		@InjectView(id = R.id.ac_my_review_unread)
		ImageView unread;
		@InjectView(id = R.id.ac_my_review_user_content)
		TextView content;
		@InjectView(id = R.id.ac_my_review_user_replay)
		TextView replay;
	}
}
