/*
 * Shows a product's reviews as a pull-to-refresh list, fed page by page from a review request. A
 * review bean must be set before anything loads. onResume, setOrder, pull-down refresh and
 * loadNextPage all lead to loadReviewItems, and the result comes back through mHandler. The
 * handler replaces the rows when mFlag marks a reload and otherwise appends them, records the page
 * position for hasNextPage, and shows or hides the load-more footer. Each row shows the reviewer,
 * the text, the rating, the month and up to three tags, and tapping the avatar opens a profile.
 */
package com.telleza.android.view;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telleza.android.AppContext;
import com.telleza.android.ProgressHandler;
import com.telleza.android.AppService;
import com.telleza.android.R;
import com.telleza.android.api.DataRequest;
import com.telleza.android.api.PageResult;
import com.telleza.android.bean.AttractionBean;
import com.telleza.android.bean.LongTripBean;
import com.telleza.android.bean.ReviewBean;
import com.telleza.android.bean.ReviewItemBean;
import com.telleza.android.bean.ReviewTagBean;
import com.telleza.android.bean.ShortTermBean;
import com.telleza.android.bean.UserBean;
import com.telleza.android.ui.LoginActivity;
import com.telleza.android.ui.UserInfoActivity;
import com.telleza.android.ui.UserTaInfoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

import org.zw.android.framework.impl.ImageCooler;
import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * 评论列表
 *
 */
public final class ReviewListView extends PullRefreshListView {

	private int mOrder;
	private ReviewBean<?> mReviewBean;
	ReviewAdapter mAdapter;
	private ProgressHandler mHandler;
	int mPageCount, mPageIndex;
	/**
	 * Set to 1 by onReload so that the next result clears the old rows before adding new ones; the
	 * handler sets it back to 0.
	 */
	int mFlag;
	
	public ReviewListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mListView.setCacheColorHint(0);
		mListView.setDivider(null);
		
		mAdapter = new ReviewAdapter(context);
		setAdapter(mAdapter);
		
		mHandler = new ProgressHandler(context) {
			
			@Override
			protected void notify(Message msg) {
				// Results of any other type skip the update but still reach resetAll, so the
				// refresh state ends either way.
				if(msg.obj instanceof PageResult) {
					PageResult r = (PageResult)msg.obj;
					if(mFlag == 1) {
						mFlag = 0;
						mAdapter.onClear();
					}
					mPageIndex = r.getPageIndex();
					mPageCount = r.getPageCount();
					showProgressDialog(false);
					// Example: page 2 of 5 keeps the footer visible; page 5 of 5 removes it.
					showMoreView(mPageIndex < mPageCount);
					mAdapter.loadData(r.getList());
				}
				resetAll();
			}
			
			@Override
			protected void notifyCancel(Message msg) {
				super.notifyCancel(msg);
				resetAll();
			}
			
		};
		
		mFlag = 0;
		
		getLoadingLayoutProxy().setTextTypeface(AppContext.typeface);
		getLoadingLayoutProxy().setLastUpdatedLabel(" ");
		
		setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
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
		
	}
	
	public final void setReviewBean(ReviewBean<?> bean) {
		mReviewBean = bean;
	}
	
	private void loadReviewItems(int index) {
		// Maps the product class to a type code (short-term 3, attraction 10, long trip 4). Any
		// other product leaves the code at 0, and then no request is sent. Only the id and the
		// page index go into the request. mReviewBean must be set before this runs, or this call
		// throws.
		Object obj = mReviewBean.getProduct();
		int productId = 0;
		int prouctType = 0;
		if(obj instanceof ShortTermBean) {
			ShortTermBean item = (ShortTermBean)obj;
			productId = item.getPid();
			prouctType = 3;
		}else if(obj instanceof AttractionBean) {
			AttractionBean item = (AttractionBean)obj;
			productId = item.getPid();
			prouctType = 10;
		}else if(obj instanceof LongTripBean) {
			LongTripBean item = (LongTripBean)obj;
			productId = item.getPid();
			prouctType = 4;
		}
		if(prouctType != 0)
			DataRequest.loadReviewList(productId, index, mHandler);
	}
	
	@Override
	public final boolean hasNextPage() {
		// Both counters start at 0, so this is false until a first page arrives.
		return mPageIndex < mPageCount;
	}

	@Override
	public final void loadNextPage() {
		loadReviewItems(mPageIndex + 1);
	}

	@Override
	public final void onDestory() {
		mAdapter.onDestory();
	}

	@Override
	public final void onReload() {
		mFlag = 1;
		loadReviewItems(1);
	}
	
	@Override
	public final void onResume() {
		if(mReviewBean != null) {
			// An empty adapter means nothing has loaded yet, so the first page is fetched;
			// otherwise the existing rows are just redrawn.
			if(mAdapter.isEmpty())
				onReload();
			else
				mAdapter.notifyDataSetChanged();
		}
	}
	
	public final void setOrder(int order) {
		// Only a changed value triggers a reload; setting the same order twice does nothing.
		if(mOrder != order) {
			this.mOrder = order;
			onReload();
		}
	}
	
	class ReviewAdapter extends ObjectAdapter<ReviewItemBean> {
		
		ReviewAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holder;
			// New rows are built by injecting the holder's layout and views; recycled rows reuse
			// the holder stored in their tag.
			if(convertView == null) {
				holder = new HolderView();
				convertView = InjectCore.injectOriginalObject(holder);
				convertView.setTag(holder);
			}else {
				holder = (HolderView)convertView.getTag();
			}
			final ReviewItemBean item = getItem(position);
			holder.userName.setText(item.getUserNickname());
			ImageCooler.request(holder.userIcon)
			.withDefault(R.drawable.ic_user_def_icon)
			.withUrl(item.getAvatarSmall())
			.fetch();
			// A viewer who is not logged in goes to the login screen. Tapping the viewer's own
			// avatar opens their own profile, and any other avatar opens the other-user screen
			// with that id under _userid.
			holder.userIcon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!AppService.getInstance().isLoggedIn()) {
						mActivity.startActivityWithAnim(LoginActivity.class);
						return;
					}
					UserBean bean = AppService.getInstance().getUser();
					Intent intent = new Intent();
					if(bean != null && bean.getUserId().equals(item.getUserid())) {
						intent.setClass(mActivity, UserInfoActivity.class);
					}else {
						intent.setClass(mActivity, UserTaInfoActivity.class);
						intent.putExtra("_userid", item.getUserid());
					}
					mActivity.startActivityWithAnim(intent);
				}
			});
			holder.reviewContent.setText(item.getContent());
			// The rating is cut to a whole number, so 4.7 shows as 4 stars.
			holder.ratingBar.setRating((int)item.getRating());
			holder.reviewTime.setText(org.zw.android.framework.util.DateUtils.toDateString(item.getPublishTime(), "MM.yyyy"));
			// Clearing first stops tags from a recycled row from piling up.
			holder.recommend.removeAllViews();
			TagView tag = null;
			// At most three tags are shown: with five tags, max is 3.
			int max = item.getReviewTags().size() > 3 ? 3 : item.getReviewTags().size();
			for(int i = 0; i < max; i++) {
				ReviewTagBean tagBean = (ReviewTagBean)item.getReviewTags().get(i);
				// The first tag builds one tag row and fills its first slot; tags two and three
				// fill the second and third slots of that same row.
				if(i == 0) {
					tag = new TagView();
					View tagView = InjectCore.injectOriginalObject(tag);
					holder.recommend.addView(tagView);
					tag.tag1.setVisibility(View.VISIBLE);
					tag.tag1.setTagBean(tagBean, false);
				}else if(i == 1) {
					tag.tag2.setVisibility(View.VISIBLE);
					tag.tag2.setTagBean(tagBean, false);
				}else if(i == 2) {
					tag.tag3.setVisibility(View.VISIBLE);
					tag.tag3.setTagBean(tagBean, false);
				}
			}
			return convertView;
		}
		
	}
	
	@InjectLayout(layout = R.layout.item_review_layout)
	class HolderView {
		@InjectView(id = R.id.item_review_user_icon) CirclePhotos userIcon;
		@InjectView(id = R.id.item_review_user_name) TextView userName;
		@InjectView(id = R.id.item_review_content) TextView reviewContent;
		@InjectView(id = R.id.item_review_ratingbar) RatingBar ratingBar;
		@InjectView(id = R.id.item_review_content_recommend) LinearLayout recommend;
		@InjectView(id = R.id.item_review_time) TextView reviewTime;
	}
	
	@InjectLayout(layout = R.layout.item_tag_line_layout)
	class TagView {
		@InjectView(id = R.id.item_tag_1) TagTextView tag1;
		@InjectView(id = R.id.item_tag_2) TagTextView tag2;
		@InjectView(id = R.id.item_tag_3) TagTextView tag3;
	}

}
