/*
 * Opens the author's profile screen when the avatar is tapped, passing the author's id as the
 * "_uid" extra.
 */
package com.telleza.android.ui.splendid;

import android.content.Intent;
import android.view.View;

import com.telleza.android.bean.UserBean;
import com.telleza.android.ui.UserInfoV2Activity;

class SplendidAvatarClickListener implements View.OnClickListener {
    final SplendidJourneyDetailActivity activity;

    SplendidAvatarClickListener(SplendidJourneyDetailActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onClick(View v) {
        UserBean mUserBean = new UserBean();
        // The numeric uid is turned into a string, so the "_uid" extra is a String and not a
        // number.
        mUserBean.setUserId(String.valueOf(activity.mBean.getUid()));
        mUserBean.setAvatar(activity.mBean.getUicon());
        mUserBean.setNickName(activity.mBean.getUnickname());
        Intent intent = new Intent();
        intent.putExtra("_uid", mUserBean.getUserId());
        intent.setClass(activity.mActivity, UserInfoV2Activity.class);
        activity.startActivityWithAnim(intent);
    }
}
