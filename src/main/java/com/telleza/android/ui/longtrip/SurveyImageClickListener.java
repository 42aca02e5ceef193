/*
 * Click handler that opens the photo preview for the survey images, starting at index 0.
 */
package com.telleza.android.ui.longtrip;

import android.view.View;

import com.telleza.android.util.ActivityNavigator;

class SurveyImageClickListener implements View.OnClickListener {
	final LongTripSurveyActivity activity;

	SurveyImageClickListener(LongTripSurveyActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		ActivityNavigator.openPhotoPreview(this.activity.mActivity,
				this.activity.imgs, 0);
	}
}
