/*
 * A click listener bound to one user; a click passes that UserBean to the detail activity's
 * switchUserInfo.
 */
package com.telleza.android.ui.splendid;

import android.view.View;

import com.telleza.android.bean.UserBean;

final class UserInfoClickListener implements View.OnClickListener {

	private final UserBean user;
	final SplendidJourneyDetailActivity activity;
	
	UserInfoClickListener(SplendidJourneyDetailActivity activity, UserBean user){
		this.activity = activity;
		this.user = user;
	}
	
	@Override
	public void onClick(View v) {
		activity.switchUserInfo(user);
	}
	
}
