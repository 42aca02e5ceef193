/*
 * Keeps the push switch, the stored _push preference and the push service in step: the new state
 * is saved first, then JPush is stopped when unchecked and resumed when checked.
 */
package com.telleza.android.ui;

import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;

class SettingPushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingPushSwitchListener(SettingActivity activityVar) {
        activity = activityVar;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isCheck) {
        activity.preferences.putBoolean("_push", isCheck);
        if (!isCheck) {
            JPushInterface.stopPush(activity.mActivity);
        } else {
            JPushInterface.resumePush(activity.mActivity);
        }
    }
}
