/*
 * Routes user info results to the activity: an avatar upload reloads the avatar, loaded info
 * builds the tabs, and a follow change reloads the relation.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;

import api.MessageCodes;

class UserInfoHandler extends ProgressHandler {
    final UserInfoV2Activity activity;

    UserInfoHandler(UserInfoV2Activity activityVar, Context ctx) {
        super(ctx);
        activity = activityVar;
    }

    @Override
    protected void notify(Message msg) {
        if (msg.what == MessageCodes.AVATAR_UPDATED) {
            showToast("头像上传成功");
            activity.loadUserAvatar();
        } else if (msg.what == MessageCodes.USER_INFO_LOADED) {
            activity.loadTabLayout();
        }
        // FOLLOW_CHANGED is tested in its own if statement, so it is checked even after an earlier
        // branch has matched.
        if (msg.what == MessageCodes.FOLLOW_CHANGED) {
            activity.loadUserRelation();
        }
    }
}
