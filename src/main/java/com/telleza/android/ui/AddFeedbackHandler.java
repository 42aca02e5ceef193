/*
 * Handler for the feedback request's reply: on success it shows a thank-you toast and closes the
 * activity.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;

import api.MessageCodes;

/**
 * Thanks the user and closes AddFeedbackActivity once the feedback is stored.
 */
class AddFeedbackHandler extends ProgressHandler {
	final AddFeedbackActivity activity;

	AddFeedbackHandler(AddFeedbackActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void notify(Message msg) {
		// Any other message code is left alone by this override.
		if (msg.what == MessageCodes.OPERATION_SUCCEEDED) {
			showToast("感谢你提供宝贵意见，我们将尽快完善!");
			activity.finishWithAnim();
		}
	}
}
