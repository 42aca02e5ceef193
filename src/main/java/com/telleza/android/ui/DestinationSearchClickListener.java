/*
 * Closes the destination search screen on click via ActivityNavigator.finishToBottom, passing the
 * activity itself, without setting a result.
 */
package com.telleza.android.ui;

import android.view.View;

import com.telleza.android.util.ActivityNavigator;

class DestinationSearchClickListener implements View.OnClickListener {

	final DestinationSearchActivity activity;

	DestinationSearchClickListener(DestinationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.finishToBottom(activity);
	}

}
