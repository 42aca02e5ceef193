package com.telleza.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.util.ActivityNavigator;

import api.MessageCodes;

/**
 * Upload reply of ChangeUserIconActivity: once the new picture is stored on the user, the sheet
 * answers RESULT_OK (UserInfoActivity reloads its pictures) and closes.
 */
class ChangeIconHandler extends ProgressHandler {
	final ChangeUserIconActivity activity;

	ChangeIconHandler(ChangeUserIconActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void notify(Message msg) {
		if (msg.what == MessageCodes.AVATAR_UPDATED) {
			activity.setResult(Activity.RESULT_OK);
			ActivityNavigator.finishToBottom(activity);
		}
	}
}
