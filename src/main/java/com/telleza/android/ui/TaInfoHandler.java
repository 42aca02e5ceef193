/*
 * Shows the user's profile: when a USER_INFO_LOADED message arrives, it passes the message's
 * UserBean to UserTaInfoActivity.loadInfo. It ignores every other message code and leaves the rest
 * to ProgressHandler.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.UserBean;

import api.MessageCodes;

/**
 * Fills UserTaInfoActivity once the user's profile (message USER_INFO_LOADED) arrives.
 */
class TaInfoHandler extends ProgressHandler {
	final UserTaInfoActivity activity;

	TaInfoHandler(UserTaInfoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void notify(Message msg) {
		if (msg.what == MessageCodes.USER_INFO_LOADED) {
			// msg.obj must hold a UserBean, or this cast throws ClassCastException.
			activity.loadInfo((UserBean) msg.obj);
		}
	}
}
