package com.telleza.android.ui;

import com.telleza.android.bean.OpenUser;
import api.ApiClient;

/**
 * Starts open-platform login for the given user, with results sent to the login screen's handler.
 */
class OpenUserLoginTask implements Runnable {

	final LoginActivity activity;
	private final OpenUser user;
	
	OpenUserLoginTask(LoginActivity activity, OpenUser user) {
		this.activity = activity;
		this.user = user;
	}
	
	@Override
	public void run() {
		ApiClient.openLogin(user, activity.mHandler);
	}

}
