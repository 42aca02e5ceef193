/*
 * Opens the user info screen for the user bound to this listener, passing that user's id as the
 * _uid extra.
 */
package com.telleza.android.ui;

import android.content.Intent;
import android.view.View;

import com.telleza.android.bean.UserBean;

class FansItemClickListener implements View.OnClickListener {
    final UserFansActivity activity;
    /**
     * Each row gets its own listener holding that row's user, so a click needs no position lookup.
     */
    private final UserBean user;

    FansItemClickListener(UserFansActivity activityVar, UserBean user) {
        activity = activityVar;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity.mActivity, UserInfoV2Activity.class);
        intent.putExtra("_uid", user.getUserId());
        activity.mActivity.startActivityWithAnim(intent);
    }
}
