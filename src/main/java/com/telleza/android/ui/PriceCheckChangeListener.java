/*
 * Checkbox listener on the cart screen: any checked change, on or off, makes the activity
 * recompute its total through statisticsPrice.
 */
package com.telleza.android.ui;

import android.widget.CompoundButton;

class PriceCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final UserShopcartActivity activity;

    PriceCheckChangeListener(final UserShopcartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton check, boolean flag) {
        activity.statisticsPrice();
    }

}
