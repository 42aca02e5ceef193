/*
 * Keeps one master list of orders plus two subsets sorted by `getOstatus`. An unpaid status goes
 * to `noPaymentOrders`. DONE, BOOKING, REFUNDING and BOOKED go to `paymentedOrders`. Any other
 * status appears only in `allOrders`. The add, update and rebuild methods all use this same rule,
 * so a change to the status sets must be made in all three.
 */
package com.telleza.android.bean;

import com.telleza.android.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户订单集合
 */
public class UserOrderBean implements Serializable {

    /**
     * The master list. The two subsets below hold references into it.
     */
    private final List<OrderBean> allOrders;
    private final List<OrderBean> noPaymentOrders;
    private final List<OrderBean> paymentedOrders;

    public UserOrderBean() {
        allOrders = new ArrayList<OrderBean>();
        noPaymentOrders = new ArrayList<OrderBean>();
        paymentedOrders = new ArrayList<OrderBean>();
    }

    public List<OrderBean> getAllOrders() {
        return allOrders;
    }

    public List<OrderBean> getNoPaymentOrders() {
        return noPaymentOrders;
    }

    public List<OrderBean> getPaymentedOrders() {
        return paymentedOrders;
    }

    /**
     * The order is always added to `allOrders` and to at most one subset. The same order added
     * twice appears twice, since no duplicate check is made.
     */
    public void addOrderBean(OrderBean order) {
        if (order != null) {
            allOrders.add(order);
            int orderStatus = order.getOstatus();
            if (order.getOstatus() == AppConfig.ORDER_STATUS_UNPAID) {
                noPaymentOrders.add(order);
            } else if (orderStatus == AppConfig.ORDER_STATUS_DONE
                    || orderStatus == AppConfig.ORDER_STATUS_BOOKING
                    || orderStatus == AppConfig.ORDER_STATUS_REFUNDING
                    || orderStatus == AppConfig.ORDER_STATUS_BOOKED) {
                paymentedOrders.add(order);
            }
        }
    }

    /**
     * `List.remove` drops only the first element equal to `order` from each list, so a duplicated
     * entry leaves a copy behind.
     */
    public void removeOrderBean(OrderBean order) {
        if (order != null) {
            allOrders.remove(order);
            noPaymentOrders.remove(order);
            paymentedOrders.remove(order);
        }
    }

    /**
     * Re-files one order after its status changed. It first removes the order from both subsets,
     * then sorts it again. `allOrders` is not touched, so an order that was never added ends up in
     * a subset but not in the master list.
     */
    public void updateOrderBean(OrderBean order) {
        if (order != null) {
            noPaymentOrders.remove(order);
            paymentedOrders.remove(order);
            int orderStatus = order.getOstatus();
            if (order.getOstatus() == AppConfig.ORDER_STATUS_UNPAID) {
                noPaymentOrders.add(order);
            } else if (orderStatus == AppConfig.ORDER_STATUS_DONE
                    || orderStatus == AppConfig.ORDER_STATUS_BOOKING
                    || orderStatus == AppConfig.ORDER_STATUS_REFUNDING
                    || orderStatus == AppConfig.ORDER_STATUS_BOOKED) {
                paymentedOrders.add(order);
            }
        }
    }

    /**
     * Rebuilds both subsets from scratch out of `allOrders`. This is useful after many orders
     * changed status in place.
     */
    public void updateAllOrderBean() {
        // 清空原先列表
        noPaymentOrders.clear();
        // Both subsets are cleared first, so re-sorting cannot leave an order in two lists or keep
        // one whose status moved away.
        paymentedOrders.clear();
        for (OrderBean order : allOrders) {
            int orderStatus = order.getOstatus();
            if (order.getOstatus() == AppConfig.ORDER_STATUS_UNPAID) {
                noPaymentOrders.add(order);
            } else if (orderStatus == AppConfig.ORDER_STATUS_DONE
                    || orderStatus == AppConfig.ORDER_STATUS_BOOKING
                    || orderStatus == AppConfig.ORDER_STATUS_REFUNDING
                    || orderStatus == AppConfig.ORDER_STATUS_BOOKED) {
                paymentedOrders.add(order);
            }
        }
    }
}
