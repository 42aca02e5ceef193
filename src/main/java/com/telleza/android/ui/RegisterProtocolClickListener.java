package com.telleza.android.ui;

import android.view.View;

import com.telleza.android.util.ActivityNavigator;

/**
 * Opens the registration agreement page when its link is tapped.
 */
class RegisterProtocolClickListener implements View.OnClickListener {

	final RegisterActivity activity;
	
	RegisterProtocolClickListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		ActivityNavigator.startActivityByClass(activity.mActivity, RegisterProtocolActivity.class);
	}
}
