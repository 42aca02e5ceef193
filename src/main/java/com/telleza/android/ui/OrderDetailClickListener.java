/*
 * Click handler on the order detail screen that passes the shown order to
 * ActivityNavigator.openPayOrder, using the activity's mActivity as context.
 */
package com.telleza.android.ui;

import android.view.View;

import com.telleza.android.util.ActivityNavigator;

class OrderDetailClickListener implements View.OnClickListener {

    final UserOrderDetailActivity activity;

    OrderDetailClickListener(final UserOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openPayOrder(activity.mActivity, activity.mOrder);
    }

}
