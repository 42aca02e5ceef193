/*
 * On the action.refresh.my.journey broadcast, empties the journey list adapter and calls the
 * activity's onResume directly to rerun its resume work.
 */
package com.telleza.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserJourneyRefreshReceiver extends BroadcastReceiver {
    final UserJourneyActivity activity;

    UserJourneyRefreshReceiver(UserJourneyActivity activityVar) {
        activity = activityVar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action.refresh.my.journey")) {
            activity.mAdapter.onClear();
            // onResume is called by hand here, outside the normal lifecycle callbacks.
            activity.onResume();
        }
    }
}
