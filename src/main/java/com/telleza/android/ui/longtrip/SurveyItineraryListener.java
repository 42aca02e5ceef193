/*
 * Menu item on the survey screen that opens the itinerary screen. The current bean goes as "_obj",
 * and the screen slides in from the bottom.
 */
package com.telleza.android.ui.longtrip;

import android.content.Intent;

import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu.DropdownItemListener;
import com.telleza.android.util.ActivityNavigator;

class SurveyItineraryListener implements DropdownItemListener {
	final LongTripSurveyActivity activity;

	SurveyItineraryListener(LongTripSurveyActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(ActionBar.MenuItem item) {
		Intent intent = new Intent();
		intent.putExtra("_obj", this.activity.mBean);
		intent.setClass(this.activity.mActivity,
				LongTripItineraryActivity.class);
		// The start goes through ActivityNavigator instead of startActivityWithAnim, which gives
		// the bottom entry.
		ActivityNavigator.startActivityFromBottom(
				this.activity.mActivity, intent);
	}
}
