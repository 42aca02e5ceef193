/*
 * Broadcast receiver for the order screen. On the "action.refresh.my.allorder" action, it asks the
 * held userOrder to update all its orders and reloads the three tabs from it.
 */
package com.telleza.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserOrderRefreshReceiver extends BroadcastReceiver {

    final UserOrderActivity activity;

    UserOrderRefreshReceiver(final UserOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action.refresh.my.allorder")) {
            // Nothing happens until an order list has been loaded, because userOrder is set when
            // ORDER_LIST_LOADED arrives.
            if (activity.userOrder != null) {
                activity.userOrder.updateAllOrderBean();
                activity.tab1.loadOrders(activity.userOrder);
                activity.tab2.loadOrders(activity.userOrder);
                activity.tab3.loadOrders(activity.userOrder);
            }
        }
    }

}
