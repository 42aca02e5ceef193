package com.telleza.android.ui;

import android.view.View;

import com.telleza.android.view.DialogWarring;

/**
 * Asks for confirmation before an order is cancelled on the payment confirmation screen.
 */
class OrderCancelClickListener implements View.OnClickListener {

	final PayOrderConfirmActivity activity;
	
	OrderCancelClickListener(PayOrderConfirmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		DialogWarring dialog = new DialogWarring(activity.mActivity);
		// Touching outside does not dismiss the dialog, so the user has to press one of its two
		// buttons; the choice goes to OrderCancelConfirmListener.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContent("确定取消该订单？");
		dialog.setLeftButton("取消");
		dialog.setRightButton("确定");
		dialog.setOnRemoveListener(new OrderCancelConfirmListener(this));
		dialog.show();
	}

}
