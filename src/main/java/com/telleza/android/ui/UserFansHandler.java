/*
 * Fills the fans screen's shared data list from either a fan page or a follow page result and then
 * redraws; both messages are handled the same way.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.PageInfo;

import api.MessageCodes;

class UserFansHandler extends ProgressHandler {
    final UserFansActivity activity;

    UserFansHandler(UserFansActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void notify(Message msg) {
        if (msg.what == MessageCodes.FAN_PAGE_LOADED) {
            PageInfo info = (PageInfo) msg.obj;
            // Clearing first makes each page replace the list, so loading 20 items twice leaves
            // 20, not 40.
            activity.mData.clear();
            activity.mData.addAll(info.getDatas());
            activity.loadView();
        } else if (msg.what == MessageCodes.FOLLOW_PAGE_LOADED) {
            PageInfo info = (PageInfo) msg.obj;
            activity.mData.clear();
            activity.mData.addAll(info.getDatas());
            activity.loadView();
        }
    }
}
