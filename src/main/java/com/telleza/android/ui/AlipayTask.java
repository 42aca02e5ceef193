/*
 * Runs an Alipay payment for one order string and forwards the SDK's raw result string to the
 * activity's payHandler as message 99, the same code PayResultHandler checks.
 */
package com.telleza.android.ui;

import com.alipay.sdk.app.PayTask;

import org.zw.android.framework.async.AsyncTaskHandler;
import org.zw.android.framework.async.AsyncTaskRunnable;

class AlipayTask extends AsyncTaskRunnable {

	final PayOrderConfirmActivity activity;
	private final String orderInfo;

	AlipayTask(PayOrderConfirmActivity activity, AsyncTaskHandler handler,
			String orderInfo) {
		super(handler);
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public Object onProcessing() {
		PayTask alipay = new PayTask(activity);
		String result = alipay.pay(orderInfo);
		activity.payHandler.sendMessage(99, result);
		return null;
	}

}
