/*
 * Closes the destination index screen with its animated finish when the attached view is clicked,
 * without setting a result itself.
 */
package com.telleza.android.ui;

import android.view.View;

class DestinationIndexBackClickListener implements View.OnClickListener {

	final DestinationIndexActivity activity;

	DestinationIndexBackClickListener(DestinationIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithAnim();
	}

}
