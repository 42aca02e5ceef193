/*
 * Shows a pull-to-refresh list of destinations for one area, fetched a page at a time through
 * ApiClient with mHandler as the reply target. Replies arrive in the ProgressHandler built by
 * getAppHandler. That handler copies the page index and count from the reply, clears the adapter
 * when page 1 comes back, appends the rows and shows the "more" footer only while hasNextPage()
 * holds. Pull-to-refresh stamps the time and reloads from page 1. Tapping a row opens the detail
 * screen for that destination's code.
 */
package com.telleza.android.view;

import api.ApiClient;
import api.MessageCodes;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telleza.android.R;
import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.Destination;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.ui.destination.HotDestinationDetailActivity;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ImageLoaderHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * Pull-to-refresh list of destinations paged from ApiClient.loadAreaProducts for mDes. loadDestination must
 * run before onReload, onResume or loadNextPage, since all three read mDes.getCode().
 */
@InjectLayout(layout = R.layout.view_short_trip_list_layout)
public final class HotDestinationListView extends PullRefreshListView {

	/**
	 * Inflated in init and added as a list header, then set GONE straight away; nothing in this
	 * class makes it visible again.
	 */
	View header;
	HotDestinationAdapter mAdapter;
	ImageView mIcon;
	TextView mTitle;
	/**
	 * Null until loadDestination is called.
	 */
	Destination mDes;

	public HotDestinationListView(Context context) {
		super(context);
		init();
	}

	public HotDestinationListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The paging fields are inherited; the reply handler overwrites both from each page it
		// receives.
		pageIndex = 1;
		pageCount = 0;
		this.setMode(Mode.PULL_FROM_START);
		// The label starts as a single space; each refresh replaces it with the current date and
		// time.
		this.getLoadingLayoutProxy().setLastUpdatedLabel(" ");
		this.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// reset() runs first, then onReload() forces pageIndex back to 1 itself before it
				// requests.
				reset();
				onReload();
			}

		});

		// Inflated with no parent, so the width and the dimen-based height are passed explicitly
		// to addHeaderView.
		header = mInflater.inflate(R.layout.view_header_short_trip_layout,
				null);
		mIcon = (ImageView) header.findViewById(R.id.icon);
		mTitle = (TextView) header.findViewById(R.id.view_header_title);

		LinearLayout.LayoutParams hParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, mContext.getResources()
						.getDimensionPixelSize(R.dimen.short_trip_header_height));
		this.addHeaderView(header, hParams);
		header.setVisibility(View.GONE);

		mAdapter = new HotDestinationAdapter(mContext);
		// A zero cache colour hint, no divider and a custom selector are set on the inner ListView
		// before the adapter is attached.
		mListView.setCacheColorHint(0);
		mListView.setDivider(null);
		mListView.setSelector(R.drawable.ic_normal_item_bg_selector);
		this.setAdapter(mAdapter);

		// The footer stays hidden until the first reply decides it through hasNextPage().
		showMoreView(false);
	}

	public void loadDestination(Destination des) {
		this.mDes = des;
	}

	@Override
	public void onReload() {
		// Resetting to 1 makes the reply handler clear the adapter before it adds rows.
		pageIndex = 1;
		ApiClient.loadAreaProducts(mDes.getCode(), pageIndex, mHandler);
	}

	@Override
	public void onResume() {
		// Fetches the current page only when nothing has been loaded yet, which is page 1 after
		// init; otherwise it just redraws the existing rows.
		if (mAdapter.isEmpty()) {
			ApiClient.loadAreaProducts(mDes.getCode(), pageIndex, mHandler);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void loadNextPage() {
		// pageIndex is not advanced here. It changes only when a reply arrives, so calls made
		// before that reply all request the same page.
		ApiClient.loadAreaProducts(mDes.getCode(), pageIndex + 1, mHandler);
	}

	@Override
	public ProgressHandler getAppHandler() {
		// Each call returns a new handler. When a task ends it calls resetAll after the base
		// behaviour.
		return new ProgressHandler(mContext) {

			@Override
			public void notifyEndTask() {
				super.notifyEndTask();
				resetAll();
			}

			@Override
			protected void notify(Message msg) {
				// result of a page request for hot destinations
				if (msg.what == MessageCodes.DESTINATION_INDEXED_PAGE_LOADED) {
					// Example: a reply for page 2 of 3 sets pageIndex to 2, appends without
					// clearing and keeps the footer, since hasNextPage() is evaluated after both
					// fields are updated.
					PageInfo paged = (PageInfo) msg.obj;
					pageIndex = paged.getPageIndex();
					pageCount = paged.getPageCount();
					if (pageIndex == 1) {
						mAdapter.onClear();
					}
					mHandler.showProgressDialog(false);
					mAdapter.loadData(paged.getDatas());
					showMoreView(hasNextPage());
				}
			}

		};
	}

	class HotDestinationAdapter extends ObjectAdapter<Destination> {

		public HotDestinationAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A fresh row gets a ViewHolder whose annotated fields InjectCore fills. A recycled
			// row depends on its tag holding that ViewHolder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = InjectCore.injectOriginalObject(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Destination item = getItem(position);
			// The listener is replaced on every bind so it captures the item now at this position.
			// The code travels under the "_pid" extra.
			convertView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent it = new Intent();
					it.putExtra("_pid", item.getCode());
					it.setClass(mContext, HotDestinationDetailActivity.class);
					ActivityNavigator.startActivityWithSlideIn(mActivity, it);
				}
			});
			holder.pName.setText(item.getName());
			holder.pIntro.setText(item.getDescription());
			// Shows the collect count followed by a fixed text suffix.
			holder.pReview.setText(new StringBuilder().append(item
					.getCollectCount()).append("人想去").toString());

			ImageLoaderHelper.displayImageWithAnim(holder.pBg, item.getIcon(),
					item);
			return convertView;
		}

	}

	/**
	 * Row layout whose views are bound by id into these fields.
	 */
	@InjectLayout(layout = R.layout.item_short_trip_layout)
	private class ViewHolder {
		@InjectView(id = R.id.item_short_trip_intro)
		TextView pIntro;
		@InjectView(id = R.id.item_short_trip_name)
		TextView pName;
		@InjectView(id = R.id.item_short_trip_bg)
		ImageView pBg;
		@InjectView(id = R.id.item_short_trip_review)
		TextView pReview;

	}

}
