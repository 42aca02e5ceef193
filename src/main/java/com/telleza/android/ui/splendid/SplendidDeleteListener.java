/*
 * Dialog listener for the delete confirmation. Confirming sends the delete request for the moment,
 * and the result goes to the activity's handler; cancelling does nothing.
 */
package com.telleza.android.ui.splendid;

import com.telleza.android.bean.SplendidBean;
import com.telleza.android.view.DialogWarring;

import api.ApiClient;

class SplendidDeleteListener implements DialogWarring.RemoveListener {
    final SplendidDeleteClickListener owner;
    private final SplendidBean bean;

    SplendidDeleteListener(SplendidDeleteClickListener ownerRef, SplendidBean beanRef) {
        owner = ownerRef;
        bean = beanRef;
    }

    @Override
    public void onConfirm() {
        ApiClient.deleteShare(bean, owner.activity.mHandler);
    }

    @Override
    public void onCancel() {

    }
}
