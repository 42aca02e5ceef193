package com.telleza.android.ui;

import com.telleza.android.view.DialogWarring;
import api.ApiClient;

/**
 * Handles the cancel-order dialog's buttons through the click listener's activity.
 */
class OrderCancelConfirmListener implements DialogWarring.RemoveListener {

	final OrderCancelClickListener parent;
	
	OrderCancelConfirmListener(OrderCancelClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onConfirm() {
		ApiClient.cancelOrder(parent.activity.mOrder, parent.activity.mHandler);
	}

	@Override
	public void onCancel() {

	}

}
