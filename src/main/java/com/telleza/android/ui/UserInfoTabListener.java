/*
 * Swaps the fragment in the tab content container to match the selected tab on the user info
 * screen: journey, splendid, order or favorites.
 */
package com.telleza.android.ui;

import android.support.v4.app.FragmentTransaction;

import com.telleza.android.R;
import com.telleza.android.view.ViewUserTabLayout;

class UserInfoTabListener implements ViewUserTabLayout.TabChangeListener {
    final UserInfoV2Activity activity;

    UserInfoTabListener(UserInfoV2Activity activityVar) {
        activity = activityVar;
    }

    @Override
    public void onChange(int resourceid) {
        // A transaction is begun on every call, but it is committed only when the id matches one
        // of the four tabs; any other id leaves it uncommitted and the shown fragment unchanged.
        FragmentTransaction transaction = activity.fm.beginTransaction();
        if (resourceid == R.id.user_info_tab_journey) {
            // replace removes whatever fragment the container held, so only one tab's fragment is
            // attached at a time.
            transaction.replace(R.id.tab_content_container, activity.fgJourney);
            transaction.commit();
        } else if (resourceid == R.id.user_info_tab_splendid) {
            transaction.replace(R.id.tab_content_container, activity.fgSplendid);
            transaction.commit();
        } else if (resourceid == R.id.user_info_tab_order) {
            transaction.replace(R.id.tab_content_container, activity.fgOrder);
            transaction.commit();
        } else if (resourceid == R.id.user_info_tab_favorites) {
            transaction.replace(R.id.tab_content_container, activity.fgFavority);
            transaction.commit();
        }
    }
}
