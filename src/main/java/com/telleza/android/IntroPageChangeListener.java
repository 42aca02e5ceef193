package com.telleza.android;

import android.support.v4.view.ViewPager;

import com.telleza.android.ui.HomeDragActivity;

/**
 * Leaves the intro for the home screen when the last page is dragged further (a drag that ends
 * without settling on another page).
 */
final class IntroPageChangeListener implements ViewPager.OnPageChangeListener {
	final AppIntroduceActivity activity;
	int position;
	boolean dragging;

	IntroPageChangeListener(AppIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		this.position = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			dragging = true;
		} else {
			if (dragging && state == ViewPager.SCROLL_STATE_IDLE
					&& position == activity.introFragments.length - 1) {
				activity.startActivityWithAnim(HomeDragActivity.class);
				activity.finish();
			}
			dragging = false;
		}
	}
}
