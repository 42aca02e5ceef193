package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;

/**
 * Reads the Alipay result and reacts to its status.
 */
class PayResultHandler extends ProgressHandler {

	final PayOrderConfirmActivity activity;
	
	PayResultHandler(PayOrderConfirmActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	protected void notify(Message msg) {
		// Code 99 matches the code AlipayTask sends. The raw string is parsed by the activity's
		// inner PaymentResult: status "9000" finishes the payment, "8000" shows a
		// pending-confirmation toast, and any other status shows a failure toast.
		if (msg.what == 99) {
			String status = activity.new PaymentResult(
					(String) msg.obj).getResultStatus();
			if (status.equals("9000")) {
				activity.finishPayment();
			} else if (status
					.equals("8000")) {
				showToast("等待支付结果确认");
			} else {
				showToast("支付失败");
			}
		}
	}
}
