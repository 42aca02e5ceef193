/*
 * Pager adapter that hands out the activity's two existing fragments and takes its titles and page
 * count from tabTitles.
 */
package com.telleza.android.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The two tabs of UserMomentsActivity: follows first, then fans, titled from tabTitles.
 */
class MomentsPagerAdapter extends FragmentPagerAdapter {
	final UserMomentsActivity activity;

	MomentsPagerAdapter(UserMomentsActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// The same fragment instances come back each time; any position but 0 gives fansView.
		return position == 0 ? activity.attentionView : activity.fansView;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return UserMomentsActivity.tabTitles[position];
	}

	@Override
	public int getCount() {
		// Page count follows tabTitles, so titles and fragments must agree: with three titles,
		// page 2 would also show fansView.
		return UserMomentsActivity.tabTitles.length;
	}
}
