/*
 * Countdown tick for the send-code button. It runs through mHandler every second until TIMEOUT ms
 * have passed since startTime, then the button is reset.
 */
package com.telleza.android.ui.longtrip;

import android.graphics.Color;

class SendCodeCountdownTask implements Runnable {
	final LongTripCustomizeActivity activity;

	SendCodeCountdownTask(
			LongTripCustomizeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		long elapsed = System.currentTimeMillis() - this.activity.startTime;
		// Elapsed time is measured from startTime, which is set when the SMS code is sent.
		if (elapsed > LongTripCustomizeActivity.TIMEOUT) {
			this.activity.resetSendButton();
		} else {
			// During the countdown the button can't be clicked and shows the whole seconds left.
			// For example, 45,500 ms left shows 45, because of integer division.
			this.activity.bntSendCode.setClickable(false);
			this.activity.bntSendCode.setTextColor(Color.parseColor("#fafafa"));
			this.activity.bntSendCode.setBackgroundColor(Color
					.parseColor("#00c486"));
			this.activity.bntSendCode.setText(new StringBuilder(
					String.valueOf((LongTripCustomizeActivity.TIMEOUT - elapsed) / 1000L)).append(" 秒")
					.toString());
			this.activity.mHandler.postDelayed(
					this.activity.timeRun, 1000L);
		}
	}
}
