/*
 * Confirm callback for deleting a single cart item. It wraps the item in a new one-element list so
 * the same ApiClient.removeCartItems call used for bulk deletes can serve, and the reply goes to
 * the cart activity's handler.
 */
package com.telleza.android.ui;

import com.telleza.android.bean.ShopcartItemBean;
import com.telleza.android.view.DialogWarring;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

class DeleteItemConfirmListener implements DialogWarring.RemoveListener {

    final DeleteItemListener parent;
    private final ShopcartItemBean shopcartItem;

    DeleteItemConfirmListener(final DeleteItemListener parent, final ShopcartItemBean shopcartItem) {
        this.parent = parent;
        this.shopcartItem = shopcartItem;
    }

    @Override
    public void onConfirm() {
        final List<ShopcartItemBean> items = new ArrayList<ShopcartItemBean>();
        items.add(shopcartItem);
        ApiClient.removeCartItems(items, parent.activity.mHandler);
    }

    /**
     * Cancel needs no action because nothing has been changed before confirmation.
     */
    @Override
    public void onCancel() {

    }
}
