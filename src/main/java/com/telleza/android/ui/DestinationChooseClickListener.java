/*
 * Closes the destination chooser on click through ActivityNavigator.finishToBottom, passing the
 * activity's mActivity field rather than the listener's own activity reference.
 */
package com.telleza.android.ui;

import android.view.View;

import com.telleza.android.util.ActivityNavigator;

class DestinationChooseClickListener implements View.OnClickListener {

	final DestinationChooseActivity activity;

	DestinationChooseClickListener(DestinationChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.finishToBottom(activity.mActivity);
	}

}
