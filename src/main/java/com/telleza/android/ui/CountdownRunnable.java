/*
 * Ticks the resend-code countdown on the bind-phone screen. It reposts itself on the activity's
 * handler once a second until more than TIMEOUT milliseconds have passed since startTime.
 */
package com.telleza.android.ui;

class CountdownRunnable implements Runnable {

    final BindPhoneActivity activity;

    CountdownRunnable(final BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Counts down the 90 seconds before a new code may be requested
        final long val = System.currentTimeMillis() - activity.startTime;
        // Once the elapsed time exceeds TIMEOUT the runnable is not posted again, which ends the
        // loop and restores the button.
        if (val > BindPhoneActivity.TIMEOUT) {
            activity.resetSendButton();
        } else {
            activity.bntSendCode.setClickable(false);
            // Integer division truncates: with 87500 ms left the label reads 87 seconds.
            activity.bntSendCode.setText((BindPhoneActivity.TIMEOUT - val) / 1000 + " 秒");
            activity.mHandler.postDelayed(activity.timeRun, 1000);
        }
    }

}
