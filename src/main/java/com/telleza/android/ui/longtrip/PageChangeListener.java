package com.telleza.android.ui.longtrip;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final LongTripDaytourAndHotelActivity activity;

	PageChangeListener(LongTripDaytourAndHotelActivity paramLongTripDaytourAndHotelActivity) {
		this.activity = paramLongTripDaytourAndHotelActivity;
	}

	public void onPageScrollStateChanged(int paramInt) {
	}

	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	/**
	 * Only page selection matters here. It keeps the tab state in step with the shown page.
	 */
	public void onPageSelected(int paramInt) {
		this.activity.updateTab(paramInt);
	}
}
