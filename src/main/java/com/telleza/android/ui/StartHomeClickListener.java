/*
 * Leaves the intro video screen. It records in preferences that the video was seen, starts
 * HomeDragActivity with the transition animation, and finishes the video activity so Back does not
 * return to it.
 */
package com.telleza.android.ui;

import android.view.View;

import com.telleza.android.AppConfig;

import app.storage.PreferenceStore;

class StartHomeClickListener implements View.OnClickListener {

    final AppVideoActivity activity;

    StartHomeClickListener(final AppVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stores true under the key AppConfig.videoSeenKey.
        PreferenceStore.getInstance().putBoolean(AppConfig.videoSeenKey, true);
        activity.startActivityWithAnim(HomeDragActivity.class);
        activity.finish();
    }

}
