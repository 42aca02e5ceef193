/*
 * An auto-scrolling banner pager of SplendidBean cover images. loadSplendidBeans copies in the
 * beans, turns on looping when there is more than one, starts auto-scroll and reports the first
 * bean as selected. When looping, the adapter reports Integer.MAX_VALUE pages and maps each page
 * position back onto the list by modulo. Both the page-change listener and the per-page click
 * listeners turn positions back into beans before calling the ISplendidBeanClick callback.
 */
package com.telleza.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telleza.android.R;
import com.telleza.android.bean.SplendidBean;
import com.telleza.android.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * 大图滚动
 * 
 */
public final class DaytourSplendidSlider extends AutoScrollViewPager {
	List<SplendidBean> mList;
	/**
	 * This flag is set by loadSplendidBeans or setInfiniteLoop and read by getCount and
	 * getPosition.
	 */
	private boolean isInfiniteLoop;
	SlidePagerAdapter mAdapter;
	ISplendidBeanClick mCallback;

	public DaytourSplendidSlider(Context context) {
		this(context, null);
	}

	public DaytourSplendidSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		mList = new ArrayList<SplendidBean>();
		setBackgroundColor(Color.TRANSPARENT);
		mAdapter = new SlidePagerAdapter();
		setAdapter(mAdapter);
		setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (mCallback != null) {
					// Map the pager position onto the list: with 3 beans, page 7 gives index 1.
					SplendidBean bean = mList.get(mAdapter.getPosition(position));
					mCallback.onSelect(bean);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	public void loadSplendidBeans(List<SplendidBean> beans, ISplendidBeanClick callback) {
		// A null or empty list is ignored, and the previous beans and callback stay in place.
		if (beans != null && !beans.isEmpty()) {
			mCallback = callback;
			// A single bean does not loop, so getCount returns 1 and the pager cannot swipe past
			// it.
			isInfiniteLoop = beans.size() > 1;
			mList.clear();
			mList.addAll(beans);
			setInterval(4000);
			startAutoScroll();
			setAutoScrollDurationFactor(4);
			mAdapter.notifyDataSetChanged();
			// The first bean is reported directly, because the listener above reacts only to later
			// page selections.
			if (mCallback != null)
				mCallback.onSelect(mList.get(0));
		}
	}

	public void notifyDataSetChanged() {
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	/**
	 * This does not notify the adapter, so call notifyDataSetChanged afterwards for the page count
	 * to follow.
	 */
	public void setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
	}

	@InjectLayout(layout = R.layout.item_daytour_splendid_layout)
	private class HolderView {
		@InjectView(id = R.id.promotion_item_icon)
		ImageView bg;
	}

	class SlidePagerAdapter extends AutoScrollRecyclingPagerAdapter {

		@Override
		public int getCount() {
			// Infinite loop
			return mList.isEmpty() ? 0 : (isInfiniteLoop ? Integer.MAX_VALUE : mList.size());
		}

		/**
		 * The modulo cannot divide by zero through the adapter, because getCount returns 0 for an
		 * empty list and so no page is requested.
		 */
		final int getPosition(int position) {
			return isInfiniteLoop ? position % mList.size() : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup container) {
			// A fresh holder and view are created for every page, and convertView is not used.
			HolderView holder = new HolderView();
			View retView = InjectCore.injectOriginalObject(holder);

			// The bean is final so that each page's click listener reports the bean that page
			// shows.
			final SplendidBean bean = mList.get(getPosition(position));
			ImageLoaderHelper.getImageLoader().displayImage(bean.getCoverimg(), holder.bg,
					ImageLoaderHelper.fadeOptions);

			retView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mCallback != null)
						mCallback.onClick(bean);
				}
			});
			return retView;
		}
	}

	public interface ISplendidBeanClick {
		/**
		 * 点击某个滚动对象
		 * 
		 * @param bean
		 */
		public void onClick(SplendidBean bean);

		/**
		 * 选中
		 * 
		 * @param bean
		 */
		public void onSelect(SplendidBean bean);
	}
}
