/*
 * Applies order list replies to the order screen's shared userOrder and its three tabs. A loaded
 * list replaces userOrder and switches between the content view and the empty view. A cancelled or
 * refunded order is merged into the existing userOrder through updateOrderBean. In every handled
 * case all three tabs reload from the same userOrder, so they stay consistent with each other.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.UserOrderBean;

import api.MessageCodes;

class UserOrderHandler extends ProgressHandler {

    final UserOrderActivity activity;

    UserOrderHandler(final UserOrderActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void notify(Message msg) {
        if (msg.what == MessageCodes.ORDER_LIST_LOADED) {
            activity.userOrder = (UserOrderBean) msg.obj;
            if (activity.userOrder.getAllOrders().isEmpty()) {
                // The empty state applies when getAllOrders has no entries; INVISIBLE hides the
                // content but keeps its layout space.
                activity.contentLayout.setVisibility(View.INVISIBLE);
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.INVISIBLE);
            }
            activity.tab1.loadOrders(activity.userOrder);
            activity.tab2.loadOrders(activity.userOrder);
            activity.tab3.loadOrders(activity.userOrder);
        } else if (msg.what == MessageCodes.ORDER_CANCELLED) {
            showToast("取消订单成功");
            // For these codes msg.obj is a single OrderBean, while for ORDER_LIST_LOADED it is the
            // whole UserOrderBean.
            final OrderBean order = (OrderBean) msg.obj;
            // This merges into the list already held, so it requires that ORDER_LIST_LOADED was
            // handled first.
            activity.userOrder.updateOrderBean(order);
            activity.tab1.loadOrders(activity.userOrder);
            activity.tab2.loadOrders(activity.userOrder);
            activity.tab3.loadOrders(activity.userOrder);
        } else if (msg.what == MessageCodes.REFUND_APPLIED) {
            showToast("申请退款成功,请等待客户处理");
            final OrderBean order = (OrderBean) msg.obj;
            activity.userOrder.updateOrderBean(order);
            activity.tab1.loadOrders(activity.userOrder);
            activity.tab2.loadOrders(activity.userOrder);
            activity.tab3.loadOrders(activity.userOrder);
        }
    }

}
