package com.telleza.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.util.ActivityNavigator;

import api.MessageCodes;

/**
 * Follow/unfollow reply of AttentionActivity: the user's follow status is already changed in
 * place, so the sheet answers RESULT_OK (UserTaInfoActivity redraws its button) and closes.
 */
class AttentionHandler extends ProgressHandler {
	final AttentionActivity activity;

	AttentionHandler(AttentionActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void notify(Message msg) {
		if (msg.what == MessageCodes.FOLLOW_CHANGED) {
			activity.setResult(Activity.RESULT_OK);
			ActivityNavigator.finishToBottom(activity);
		}
	}
}
