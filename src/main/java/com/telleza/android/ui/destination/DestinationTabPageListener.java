/*
 * Keeps the destination info tabs in step with swiping. When the pager settles on a page, its
 * index goes to updateTab; scroll progress and state changes are ignored.
 */
package com.telleza.android.ui.destination;

import android.support.v4.view.ViewPager;

/**
 * ViewPager切换监听事件
 *
 */
class DestinationTabPageListener implements ViewPager.OnPageChangeListener {
	final HotDestinationInfoActivtiy activity;
	DestinationTabPageListener(HotDestinationInfoActivtiy destinationinfoactivtiy) {
		this.activity = destinationinfoactivtiy;
		
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
	}
	@Override
	public void onPageSelected(int n) {
		activity.updateTab(n);

	}

}
