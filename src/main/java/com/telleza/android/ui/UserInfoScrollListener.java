/*
 * Tracks scrolling on the user info screen: the action bar's background alpha follows the scroll
 * offset, and larger jumps close open journey rows.
 */
package com.telleza.android.ui;

import com.telleza.android.util.VersionLevelUtil;
import com.telleza.android.zoomview.PullToZoomScrollViewEx;

class UserInfoScrollListener implements PullToZoomScrollViewEx.OnScrollChangedListener {
    final UserInfoV2Activity activity;

    UserInfoScrollListener(UserInfoV2Activity activityVar) {
        activity = activityVar;
    }

    @Override
    public void onScrollChanged(int scrollY) {
        activity.mActionBar.setBgAlpha(VersionLevelUtil.getAlphaFactor(scrollY));
        // Only a change of more than 10 since the last event closes rows. For example, a move from
        // 100 to 115 closes them, and a move from 100 to 108 does not.
        if (Math.abs(scrollY - activity.lastScrollY) > 10) {
            activity.fgJourney.closeAll();
        }
        activity.lastScrollY = scrollY;
    }

    @Override
    public void onScrollStart() {
    }
}
