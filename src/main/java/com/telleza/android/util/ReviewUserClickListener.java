/*
 * Click listener that turns a review's author fields into a UserBean and hands it to a
 * ViewUtil.OnUserClickListener.
 */
package com.telleza.android.util;

import android.view.View;

import com.telleza.android.bean.ReviewBean;
import com.telleza.android.bean.UserBean;

class ReviewUserClickListener implements View.OnClickListener {

	private final ViewUtil.OnUserClickListener listener;
	private final ReviewBean bean;

	ReviewUserClickListener(ViewUtil.OnUserClickListener listener, ReviewBean bean) {
		this.listener = listener;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// A null listener makes the click a no-op; otherwise a fresh UserBean is built on each
		// click from the review's uid, uicon and uname.
		if (listener != null) {
			UserBean user = new UserBean();
			user.setUserId(bean.getUid());
			user.setAvatar(bean.getUicon());
			user.setNickName(bean.getUname());
			listener.onClick(user);
		}
	}
}
