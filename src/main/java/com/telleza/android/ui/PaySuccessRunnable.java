package com.telleza.android.ui;

import android.app.Activity;

/**
 * Ends the Yeepay payment screen once payment is complete.
 */
class PaySuccessRunnable implements Runnable {

	final PayYeepayActivity.PaymentReturnBridge parent;
	
	PaySuccessRunnable(PayYeepayActivity.PaymentReturnBridge parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.activity.showHint("订单支付完成");
		// RESULT_OK is set before finishing so the screen that started this one receives it.
		parent.activity.setResult(Activity.RESULT_OK);
		parent.activity.finishWithAnim();
	}

}
