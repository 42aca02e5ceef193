/*
 * Close-button handler that finishes the itinerary screen through
 * ActivityNavigator.finishToBottom, the same exit the screen's back key takes.
 */
package com.telleza.android.ui.longtrip;

import android.view.View;

import com.telleza.android.util.ActivityNavigator;

class ItineraryCloseListener implements View.OnClickListener {
	final LongTripItineraryActivity activity;

	ItineraryCloseListener(LongTripItineraryActivity longTripItineraryActivity) {
		activity = longTripItineraryActivity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.finishToBottom(activity.mActivity);
	}
}
