/*
 * Drives the countdown for the resend-code button. Each run compares the time since startTime with
 * TIMEOUT. Once it has passed, the button is restored; otherwise the button is disabled and shows
 * the remaining seconds, and timeRun is posted again one second later.
 */
package com.telleza.android.ui;

import com.telleza.android.R;

class VerifyCountdownRunnable implements Runnable{
	final FindPasswordActivity activity;VerifyCountdownRunnable(FindPasswordActivity activity){this.activity = activity;}
	@Override
	public void run() {
		long exeTime = System.currentTimeMillis()-activity.startTime;
		if(exeTime>FindPasswordActivity.TIMEOUT){
			// 重新恢复发送按钮
			activity.resetSendButton();
		}else{
			activity.bntSendVerify.setClickable(false);
			activity.bntSendVerify.setBackgroundResource(R.drawable.ic_findpwd_bnt_pre);
			// Remaining seconds are truncated, so 45,700 ms left shows as "45 秒".
			activity.bntSendVerify.setText(String.valueOf((FindPasswordActivity.TIMEOUT-exeTime)/1000)+" 秒");
			activity.mHandler.postDelayed(activity.timeRun, 1000);
		}
	}
}
