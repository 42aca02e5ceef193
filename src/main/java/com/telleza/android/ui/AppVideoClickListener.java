/*
 * On a click, sets the flag stored under AppConfig.videoSeenKey in the preference store, then
 * opens the home screen and closes the video screen.
 */
package com.telleza.android.ui;

import android.view.View;

import com.telleza.android.AppConfig;

import app.storage.PreferenceStore;

class AppVideoClickListener implements View.OnClickListener {
    final AppVideoActivity activity;

    AppVideoClickListener(AppVideoActivity activityVar) {
        activity = activityVar;
    }

    @Override
    public void onClick(View view) {
        PreferenceStore store = PreferenceStore.getInstance();
        store.putBoolean(AppConfig.videoSeenKey, true);
        activity.startActivityWithAnim(HomeDragActivity.class);
        // Finishing right after the start leaves the video screen off the back stack, so going
        // back from home does not return to it.
        activity.finish();
    }
}
