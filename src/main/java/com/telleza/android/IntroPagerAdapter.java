/*
 * Pager adapter over AppIntroduceActivity's introFragments array. It returns the activity's
 * existing fragments by position instead of building new ones, and its page count is that array's
 * length.
 */
package com.telleza.android;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The pages of AppIntroduceActivity, one per intro fragment.
 */
final class IntroPagerAdapter extends FragmentPagerAdapter {
	final AppIntroduceActivity activity;

	IntroPagerAdapter(AppIntroduceActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return activity.introFragments[position];
	}

	@Override
	public int getCount() {
		return activity.introFragments.length;
	}
}
