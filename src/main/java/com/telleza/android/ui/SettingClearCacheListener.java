/*
 * Runs when the clear-cache dialog is confirmed and empties both the memory and disk caches of the
 * settings screen's image loader; cancel does nothing.
 */
package com.telleza.android.ui;

import com.telleza.android.view.DialogWarring;

class SettingClearCacheListener implements DialogWarring.RemoveListener {
    final SettingActivity activity;

    SettingClearCacheListener(SettingActivity activityVar) {
        activity = activityVar;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        activity.mImageLoader.clearMemoryCache();
        activity.mImageLoader.clearDiskCache();
    }
}
