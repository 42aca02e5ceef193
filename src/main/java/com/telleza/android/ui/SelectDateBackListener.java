package com.telleza.android.ui;

import android.view.View;

import com.telleza.android.util.ActivityNavigator;

/**
 * Closes the date picker without a result when back is tapped.
 */
class SelectDateBackListener implements View.OnClickListener {

	final SelectDateActivity activity;
	
	SelectDateBackListener(SelectDateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// No setResult is called, so the caller gets Android's default RESULT_CANCELED and no
		// "_date" extra.
		ActivityNavigator.finishToBottom(activity.mActivity);
	}

}
