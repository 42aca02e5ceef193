/*
 * Keeps the destination chooser's tabs in step with its pager: each page selection passes the new
 * index to updateTab, and scroll progress and scroll-state changes are ignored.
 */
package com.telleza.android.ui;

import android.support.v4.view.ViewPager;

class DestinationChoosePageListener implements ViewPager.OnPageChangeListener {
	final DestinationChooseActivity activity;

	DestinationChoosePageListener(DestinationChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		activity.updateTab(position);
	}
}
