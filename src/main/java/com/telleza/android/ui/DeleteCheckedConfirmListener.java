/*
 * Confirm callback for the bulk-delete dialog. On confirm it sends the checked cart items,
 * captured when the dialog was built, to ApiClient.removeCartItems with the cart activity's
 * handler; on cancel it does nothing.
 */
package com.telleza.android.ui;

import com.telleza.android.view.DialogWarring;

import api.ApiClient;

import java.util.List;

class DeleteCheckedConfirmListener implements DialogWarring.RemoveListener {

    final DeleteCheckedItemsListener parent;
    private final List checkedItems;

    DeleteCheckedConfirmListener(final DeleteCheckedItemsListener parent, final List checkedItems) {
        this.parent = parent;
        this.checkedItems = checkedItems;
    }

    @Override
    public void onConfirm() {
        ApiClient.removeCartItems(checkedItems, parent.activity.mHandler);
    }

    @Override
    public void onCancel() {

    }
}
