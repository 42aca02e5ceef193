/*
 * Reruns onResume for the chooser page currently on screen once an action succeeds; other message
 * codes do nothing.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;

import api.MessageCodes;

class DestinationChooseResumeHandler extends ProgressHandler {

	final DestinationChooseActivity activity;

	DestinationChooseResumeHandler(DestinationChooseActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void notify(Message msg) {
		// refresh the page currently shown
		if (msg.what == MessageCodes.ACTION_SUCCEEDED) {
			// The code reads pages by the pager's current item index, so each pager position needs
			// a matching entry in pages.
			activity.pages[activity.mPager.getCurrentItem()].onResume();
		}
	}
}
