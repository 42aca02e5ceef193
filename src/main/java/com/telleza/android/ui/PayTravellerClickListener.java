/*
 * Opens the traveller-entry payment screen for the current order. The order is handed over through
 * MemoryCache under "_order" rather than as an intent extra, so it is put there before the
 * activity starts.
 */
package com.telleza.android.ui;

import android.content.Intent;
import android.view.View;

import app.storage.MemoryCache;

class PayTravellerClickListener implements View.OnClickListener {

    final UserOrderDetailActivity activity;

    PayTravellerClickListener(final UserOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MemoryCache.put("_order", activity.mOrder);
        final Intent intent = new Intent();
        intent.setClass(activity.mActivity, PayOrderTravellerActivity.class);
        activity.startActivityWithAnim(intent);
    }

}
