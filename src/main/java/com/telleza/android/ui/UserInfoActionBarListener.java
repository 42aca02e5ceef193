/*
 * Opens the user settings screen when any item in the user info screen's action bar menu is
 * picked.
 */
package com.telleza.android.ui;

import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu;

class UserInfoActionBarListener implements DropdownMenu.DropdownItemListener {
    final UserInfoV2Activity activity;

    UserInfoActionBarListener(UserInfoV2Activity activityVar) {
        activity = activityVar;
    }

    @Override
    public void onItemSelected(ActionBar.MenuItem item) {
        activity.startActivityWithAnim(UserSettingActivity.class);
    }
}
