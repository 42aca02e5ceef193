/*
 * Listens for the action.refresh.my.journey broadcast and clears the journey tab fragment of the
 * user info screen when it arrives.
 */
package com.telleza.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class JourneyRefreshReceiver extends BroadcastReceiver {
    final UserInfoV2Activity activity;

    JourneyRefreshReceiver(UserInfoV2Activity activityVar) {
        activity = activityVar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (intent.getAction().equals("action.refresh.my.journey")) {
            activity.fgJourney.onClear();
        }
    }
}
