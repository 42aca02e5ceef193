package com.telleza.android.ui;

import android.widget.TextView;

import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

/**
 * Marks the tapped tab of UserMomentsActivity with the dark text colour, the others light.
 */
class TabReselectedListener implements TabPageIndicator.OnTabReselectedListener {
	final UserMomentsActivity activity;
	final List<TextView> tabViews;

	TabReselectedListener(UserMomentsActivity activity, List<TextView> tabViews) {
		this.activity = activity;
		this.tabViews = tabViews;
	}

	@Override
	public void onTabReselected(int position) {
		for (int i = 0; i < tabViews.size(); i++) {
			tabViews.get(i).setTextColor(i == position ? UserMomentsActivity.darkTextColor
					: UserMomentsActivity.lightTextColor);
		}
	}
}
