/*
 * Select-all checkbox on the cart screen. It first sets every short-trip item's checked state to
 * the box's state through changeAll, and only then recomputes the total, so the total sees the new
 * states.
 */
package com.telleza.android.ui;

import android.widget.CompoundButton;

class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {

    final UserShopcartActivity activity;

    SelectAllCheckListener(final UserShopcartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton check, boolean flag) {
        activity.shortTrip.changeAll(flag);
        activity.statisticsPrice();
    }

}
