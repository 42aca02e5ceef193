// Plain stand-in for Alipay's PayTask (a payment service, not rebuilt): every payment answers
// "not paid" (resultStatus 6001, cancelled by the user) in Alipay's result-string format. Only a
// test's own call to setAnswer can make it answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public static final String NOT_PAID = "resultStatus={6001};memo={操作已经取消。};result={}";

	private static String answer = NOT_PAID;

	public PayTask(Activity activity) {
	}

	/** For tests: the raw result the next payments return; null restores "not paid". */
	public static void setAnswer(String rawResult) {
		answer = rawResult != null ? rawResult : NOT_PAID;
	}

	public String pay(String orderInfo) {
		return answer;
	}
}
