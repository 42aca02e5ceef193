package com.telleza.android.ui;

/**
 * Closes the payment confirmation screen with its finishing animation.
 */
class FinishPaymentRunnable implements Runnable {

	final PayOrderConfirmActivity activity;
	
	FinishPaymentRunnable(PayOrderConfirmActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.finishWithAnim();
	}

}
