/*
 * Handles the result of the settings screen's version check: loaded version data goes to
 * VersionLevelUtil.checkVersionUpdate, and a toast is shown only if that call returns null.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.VersionBean;
import com.telleza.android.util.VersionLevelUtil;

import api.MessageCodes;

class VersionCheckHandler extends ProgressHandler {
    final SettingActivity activity;

    VersionCheckHandler(SettingActivity activityVar, Context ctx) {
        super(ctx);
        activity = activityVar;
    }

    @Override
    protected void notify(Message msg) {
        if (msg.what == MessageCodes.VERSION_LOADED) {
            // Messages other than VERSION_LOADED are ignored.
            VersionBean vb = (VersionBean) msg.obj;
            // a null result means no newer version is available
            if (VersionLevelUtil.checkVersionUpdate(activity.mActivity, vb, true, false) == null) {
                showToast("当前为最新版本");
            }
        }
    }
}
