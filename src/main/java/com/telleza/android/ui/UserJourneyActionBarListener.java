/*
 * Opens CreateJourneyIIActivity through ActivityNavigator, with the activity's mActivity as the
 * context, when any item in the journey list's action bar is picked.
 */
package com.telleza.android.ui;

import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu;
import com.telleza.android.util.ActivityNavigator;

class UserJourneyActionBarListener implements DropdownMenu.DropdownItemListener {
    final UserJourneyActivity activity;

    UserJourneyActionBarListener(UserJourneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionBar.MenuItem item) {
        ActivityNavigator.startActivityByClass(activity.mActivity, CreateJourneyIIActivity.class);
    }
}
