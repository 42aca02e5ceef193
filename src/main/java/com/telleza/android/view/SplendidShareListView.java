/*
 * Paged list of shared moments. Page 1 is requested on first resume and on pull-to-refresh, and
 * later pages through loadNextPage. The handler replaces rows on page 1 and appends them
 * otherwise. Scroll events report the first row's offset and, when the top row changes, that row's
 * background bitmap. Tapping a row opens the journey detail with its jid.
 */
package com.telleza.android.view;

import api.ApiClient;
import api.MessageCodes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.SplendidBean;
import com.telleza.android.ui.splendid.SplendidJourneyDetailActivity;
import com.telleza.android.util.ImageLoaderHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * Pull-to-refresh feed of everyone's moments (loadAllShares, paged). A row opens its journey. The
 * scroll offset and the picture of the top row go to the OnScrollChange listener.
 */
public class SplendidShareListView extends PullRefreshListView {

	public interface OnScrollChange {
		void onImageChange(Bitmap bitmap);

		void onScoll(int y);
	}

	SplendidAdapter mAdapter;
	OnScrollChange scrollChange;
	/**
	 * Starts at -1 so the first scroll always reports a picture.
	 */
	int topPosition = -1;

	/**
	 * The injected layout is the row view. getView reads this holder back from the view's tag.
	 */
	@InjectLayout(layout = R.layout.item_splendid_journey_layout)
	private class ViewHolder {
		@InjectView(id = R.id.item_bg)
		RecycledImageView bg;
		@InjectView(id = R.id.item_journey_name)
		TextView subject;
		@InjectView(id = R.id.item_journey_start_time)
		TextView startTime;
		@InjectView(id = R.id.item_journey_duration_time)
		TextView road;
		@InjectView(id = R.id.item_author_name)
		TextView uname;
		@InjectView(id = R.id.item_author_splendid_count)
		TextView description;
		@InjectView(id = R.id.item_author_usericon)
		CirclePhotos userIcon;
	}

	public SplendidShareListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SplendidShareListView(Context context) {
		super(context);
		init();
	}

	private void init() {
		setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clears the list state before asking again for page 1.
				reset();
				onReload();
			}
		});
		mAdapter = new SplendidAdapter(mContext);
		mListView.setDivider(null);
		setAdapter(mAdapter);
		// The footer stays hidden until a next page is requested.
		showMoreView(false);
	}

	public void setOnScrollChange(OnScrollChange l) {
		scrollChange = l;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// Before any rows are laid out there is no top child to measure.
		if (scrollChange == null || view.getChildCount() == 0) {
			return;
		}
		// Past the first row the bar is fully shown.
		View top = view.getChildAt(0);
		// While row 0 is visible this passes its top, which is 0 or negative as it scrolls.
		// Otherwise it passes minus the list height.
		scrollChange.onScoll(firstVisibleItem == 0 ? top.getTop() : -view.getHeight());
		// The picture is looked up only when the first visible position changes, not on every
		// pixel.
		if (firstVisibleItem != topPosition) {
			topPosition = firstVisibleItem;
			Bitmap bitmap = null;
			// A row whose image is not a BitmapDrawable, such as one still loading, reports null.
			if (top.getTag() instanceof ViewHolder) {
				Drawable d = ((ViewHolder) top.getTag()).bg.getDrawable();
				if (d instanceof BitmapDrawable) {
					bitmap = ((BitmapDrawable) d).getBitmap();
				}
			}
			scrollChange.onImageChange(bitmap);
		}
	}

	@Override
	public void onResume() {
		// An empty list triggers a fetch of page 1. Otherwise the rows are only rebound.
		if (mAdapter.isEmpty()) {
			ApiClient.loadAllShares(1, mHandler);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onReload() {
		ApiClient.loadAllShares(1, mHandler);
	}

	@Override
	public void onDestory() {
		mAdapter.onClear();
	}

	@Override
	public void loadNextPage() {
		showMoreView(true);
		// Asks for the page after the last one loaded and shows the loading footer meanwhile.
		ApiClient.loadAllShares(pageIndex + 1, mHandler);
	}

	@Override
	protected ProgressHandler getAppHandler() {
		return new ProgressHandler(mContext) {
			@Override
			public void notifyEndTask() {
				super.notifyEndTask();
				// Runs after the base end handling, to reset the refresh and footer state once the
				// request finishes.
				resetAll();
			}

			@Override
			protected void notify(Message msg) {
				if (msg.what == MessageCodes.SHARE_PAGE_LOADED) {
					@SuppressWarnings("unchecked")
					PageInfo<SplendidBean> page = (PageInfo<SplendidBean>) msg.obj;
					// pageIndex comes from the answer, so the next loadNextPage continues from it.
					pageIndex = page.getPageIndex();
					// Rounds up at ten per page: a count of 25 gives 34 / 10 = 3 pages, and a
					// count of 0 gives 0.
					pageCount = (page.getCount() + 9) / 10;
					// The first page replaces the rows, later pages are appended.
					if (pageIndex == 1) {
						mAdapter.onClear();
					}
					mAdapter.loadData(page.getDatas());
					showMoreView(false);
					if (mAdapter.isEmpty()) {
						// Shown only when even the merged rows are empty.
						showMoreEmptyView("还没有精彩瞬间");
					}
				}
			}
		};
	}

	class SplendidAdapter extends ObjectAdapter<SplendidBean> {
		public SplendidAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int pos, View convert, ViewGroup parent) {
			// A new row view gets a fresh holder, while a recycled one carries its holder in the
			// tag.
			ViewHolder holder = null;
			if (convert == null) {
				holder = new ViewHolder();
				convert = InjectCore.injectOriginalObject(holder);
			} else {
				holder = (ViewHolder) convert.getTag();
			}
			final SplendidBean item = getItem(pos);
			holder.subject.setText(item.getJname());
			holder.startTime.setText(item.getStartTime());
			holder.road.setText(item.getStartCity() + " - " + item.getEndCity());
			holder.uname.setText(item.getUname());
			holder.description.setText(item.getDescription());
			// A moment without images passes a null url to the loader.
			String cover = item.getImgs().isEmpty() ? null : item.getImgs().get(0).getSmallurl();
			ImageLoaderHelper.getImageLoader().displayImage(cover, holder.bg, ImageLoaderHelper.loadingOptions);
			ImageLoaderHelper.getImageLoader().displayImage(item.getUicon(), holder.userIcon,
					ImageLoaderHelper.userIconDisplayOptions);
			// The listener is set on each bind, so a recycled row opens the journey of the item it
			// now shows.
			convert.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mActivity, SplendidJourneyDetailActivity.class);
					intent.putExtra("_jid", item.getJid());
					mActivity.startActivityWithAnim(intent);
				}
			});
			return convert;
		}
	}
}
