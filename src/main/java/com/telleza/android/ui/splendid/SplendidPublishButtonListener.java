/*
 * Forwards a tap on the attached view to the publish activity's checkPublish method.
 */
package com.telleza.android.ui.splendid;

import android.view.View;

class SplendidPublishButtonListener implements View.OnClickListener {
    final SplendidPublishActivity activity;

    SplendidPublishButtonListener(SplendidPublishActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onClick(View v) {
        activity.checkPublish();
    }
}
