package com.telleza.android.ui;

import android.view.View;

import com.telleza.android.util.ActivityNavigator;

/**
 * Closes PreviewTextActivity with the slide-to-bottom exit when the back control is tapped.
 */
class PreviewTextBackListener implements View.OnClickListener {

	final PreviewTextActivity activity;
	
	PreviewTextBackListener(PreviewTextActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ActivityNavigator.finishToBottom(activity);
	}

}
