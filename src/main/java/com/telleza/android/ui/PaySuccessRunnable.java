package com.telleza.android.ui;

import android.app.Activity;

class PaySuccessRunnable implements Runnable {

	final PayYeepayActivity.PayCallbackHandler parent;
	
	PaySuccessRunnable(PayYeepayActivity.PayCallbackHandler parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.activity.showHint("订单支付完成");
		parent.activity.setResult(Activity.RESULT_OK);
		parent.activity.finishWithAnim();
	}

}
