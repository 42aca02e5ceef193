/*
 * Confirm callback of the logout dialog on the settings screen; confirming calls ApiClient.logout
 * with the settings handler, and cancel does nothing.
 */
package com.telleza.android.ui;

import com.telleza.android.view.DialogWarring;

import api.ApiClient;

class LogoutConfirmListener implements DialogWarring.RemoveListener {

    final UserSettingActivity activity;

    LogoutConfirmListener(final UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        ApiClient.logout(activity.mHandler);
    }

    @Override
    public void onCancel() {

    }
}
