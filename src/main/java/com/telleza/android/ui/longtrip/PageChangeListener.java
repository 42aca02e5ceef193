/*
 * Keeps the day-tour and hotel tab headers in step with the pager. Each selected page index is
 * passed to updateTab.
 */
package com.telleza.android.ui.longtrip;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final LongTripDaytourAndHotelActivity activity;

	PageChangeListener(LongTripDaytourAndHotelActivity activity) {
		this.activity = activity;
	}

	/**
	 * Scroll state and offsets are not used, and only page selection is acted on.
	 */
	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		this.activity.updateTab(position);
	}
}
