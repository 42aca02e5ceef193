/*
 * Routes a tapped order from the order list to the right screen. The order is always put into
 * MemoryCache under "_order" first. Orders for which ViewUtil.hasPtype4Item is true open the
 * long-trip custom order screen with the order id as an extra. Other orders open traveller entry
 * when isEdittraveler is true, and the order detail screen otherwise.
 */
package com.telleza.android.ui;

import android.content.Intent;

import app.storage.MemoryCache;

import com.telleza.android.bean.OrderBean;
import com.telleza.android.ui.longtrip.LongTripCustomOrderActivity;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ViewUtil;

class UserOrderClickListener implements UserOrderActivity.OrderCallback {

    final UserOrderActivity activity;

    UserOrderClickListener(final UserOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(OrderBean order) {
        final Intent intent = new Intent();
        MemoryCache.put("_order", order);
        if (ViewUtil.hasPtype4Item(order)) {
            intent.putExtra("_order_id", order.getOid());
            intent.setClass(activity.mActivity, LongTripCustomOrderActivity.class);
            ActivityNavigator.startActivityWithSlideIn(activity.mActivity, intent);
        } else {
            if (order.isEdittraveler()) {
                intent.setClass(activity.mActivity, PayOrderTravellerActivity.class);
            } else {
                intent.setClass(activity.mActivity, UserOrderDetailActivity.class);
            }
            // Only this branch starts for a result, with request code 80, so the list activity
            // hears back from the traveller or detail screen; the long-trip branch starts without
            // expecting a result.
            ActivityNavigator.startActivityForResultWithSlideIn(activity.mActivity, intent, 80);
        }
    }

}
