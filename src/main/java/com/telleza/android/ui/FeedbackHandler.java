/*
 * Handles results for the feedback screen. On OPERATION_SUCCEEDED it shows a thank-you toast and
 * closes the activity with its animation; other message codes get no action here.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;

import api.MessageCodes;

class FeedbackHandler extends ProgressHandler {
	final FeedbackActivity activity;FeedbackHandler(FeedbackActivity activity,Context context){super(context);this.activity = activity;}
	@Override
	protected void notify(Message msg) {
		if(msg.what==MessageCodes.OPERATION_SUCCEEDED){
			showToast("感谢你提供宝贵意见，我们将尽快完善!");
			activity.finishWithAnim();
		}
	}
}
