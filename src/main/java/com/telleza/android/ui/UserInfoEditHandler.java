/*
 * Reacts to profile edit results: a new avatar URL is shown in the icon view, and a saved profile
 * closes the edit screen after a toast.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.util.ImageLoaderHelper;

import api.MessageCodes;

class UserInfoEditHandler extends ProgressHandler {
    final UserInfoEditActivity activity;

    UserInfoEditHandler(UserInfoEditActivity activityVar, Context context) {
        super(context);
        activity = activityVar;
    }

    @Override
    protected void notify(Message msg) {
        if (msg.what == MessageCodes.AVATAR_UPDATED) {
            showToast("头像上传成功");
            // msg.obj is read as the avatar URL through toString.
            String headUrl = msg.obj.toString();
            // The default icon is set first, so it shows instead of the old avatar while the new
            // image loads.
            activity.iconView.setImageResource(R.drawable.ic_user_def_icon);
            activity.mImageLoader.displayImage(headUrl, activity.iconView, ImageLoaderHelper.userIconDisplayOptions);
        } else if (msg.what == MessageCodes.PROFILE_UPDATED) {
            showToast("修改传成功");
            activity.finishWithAnim();
        }
    }
}
