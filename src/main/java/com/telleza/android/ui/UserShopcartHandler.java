/*
 * Applies cart replies to the cart screen. A loaded cart replaces activity.cart and redraws.
 * Removed items are stripped from the cart's day tours and long trips before both lists reload. A
 * created order is cached under "_order" and the detail screen opens; the order's old items then
 * leave the cart's day tours and the lists reload.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import api.MessageCodes;
import app.storage.MemoryCache;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.ShopcartBean;
import com.telleza.android.util.ActivityNavigator;

import java.util.List;

class UserShopcartHandler extends ProgressHandler {

    final UserShopcartActivity activity;

    UserShopcartHandler(final UserShopcartActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void notify(Message msg) {
        if (msg.what == MessageCodes.SHOPCART_LOADED) {
            activity.cart = (ShopcartBean) msg.obj;
            activity.updateView();
        } else if (msg.what == MessageCodes.CART_ITEMS_REMOVED) {
            final List shopcartItemBeans = (List) msg.obj;
            // The null check covers a removal reply that arrives before any cart has loaded; the
            // toast and updateView still run in that case.
            if (activity.cart != null) {
                activity.cart.removeDaytour(shopcartItemBeans);
                activity.cart.removeLongtrip(shopcartItemBeans);
                activity.shortTrip.loadShopcart(activity.cart);
                activity.longTrip.loadShopcart(activity.cart);
            }
            showToast("删除成功");
            activity.updateView();
        } else if (msg.what == MessageCodes.ORDER_CREATED) {
            final OrderBean order = (OrderBean) msg.obj;
            // The order goes into MemoryCache before the detail screen starts, the same hand-off
            // under this key that PayTravellerClickListener and UserOrderClickListener use.
            MemoryCache.put("_order", order);
            final Intent intent = new Intent();
            intent.setClass(mContext, UserOrderDetailActivity.class);
            ActivityNavigator.startActivityWithSlideIn(activity.mActivity, intent);
            if (activity.cart != null) {
                activity.cart.getDaytours().removeAll(order.getOldItems());
            }
            // Clearing empties the order's own old-items list, so the removeAll above must run
            // before this line or nothing would be taken out of the cart.
            order.getOldItems().clear();

            if (activity.cart != null) {
                activity.shortTrip.loadShopcart(activity.cart);
                activity.longTrip.loadShopcart(activity.cart);
            }
        }
    }

}
