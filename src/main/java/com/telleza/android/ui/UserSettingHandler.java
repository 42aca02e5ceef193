/*
 * Handles settings screen replies. On logout it finishes the stacked activities through
 * ActivityStack.finishAll and then closes this one with its animation. Avatar and profile updates
 * show a toast and reload the user info so the screen shows the new values.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.util.ActivityStack;

import api.MessageCodes;

class UserSettingHandler extends ProgressHandler {

    final UserSettingActivity activity;

    UserSettingHandler(final UserSettingActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void notify(Message msg) {
        if (msg.what == MessageCodes.LOGGED_OUT) {
            ActivityStack.finishAll();
            activity.finishWithAnim();
        } else if (msg.what == MessageCodes.AVATAR_UPDATED) {
            showToast("头像上传成功");
            activity.loadUserInfo();
        } else if (msg.what == MessageCodes.PROFILE_UPDATED) {
            showToast("修改成功");
            activity.loadUserInfo();
        }
    }

}
