/*
 * Receives API replies for the bind-phone screen. SMS_CODE_SENT records the send time, starts the
 * countdown runnable on the same handler and shows a hint. MOBILE_BOUND shows a hint, sets
 * RESULT_OK and closes the screen.
 */
package com.telleza.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;

import api.MessageCodes;

class BindPhoneHandler extends ProgressHandler {

    final BindPhoneActivity activity;

    BindPhoneHandler(final BindPhoneActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void notify(Message msg) {
        if (msg.what == MessageCodes.SMS_CODE_SENT) {
            // startTime must be set before timeRun is posted, because the countdown measures
            // elapsed time from it.
            activity.startTime = System.currentTimeMillis();
            activity.mHandler.post(activity.timeRun);
            activity.showHint("验证码已经发送,请查收");
        } else if (msg.what == MessageCodes.MOBILE_BOUND) {
            activity.showHint("绑定成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finishWithAnim();
        }
    }

}
