package com.telleza.android.ui;

import com.telleza.android.view.DialogWarring;

class OrderCancelConfirmListener implements DialogWarring.RemoveListener {

	final OrderCancelClickListener parent;
	
	OrderCancelConfirmListener(OrderCancelClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onConfirm() {
		ApiClient.UserRequests.cancelOrder(parent.activity.mOrder, parent.activity.mHandler);
	}

	@Override
	public void onCancel() {

	}

}
