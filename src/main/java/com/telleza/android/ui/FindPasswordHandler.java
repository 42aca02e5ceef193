/*
 * When the server reports that an SMS code was sent, records the send time, posts the activity's
 * timeRun countdown and shows a hint telling the user to check their messages.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;

import api.MessageCodes;

class FindPasswordHandler extends ProgressHandler {
	final FindPasswordActivity activity;FindPasswordHandler(FindPasswordActivity activity,Context context){super(context);this.activity = activity;}
	@Override
	protected void notify(Message msg) {
        if (msg.what == MessageCodes.SMS_CODE_SENT){
        	// 验证码已经发送,开始计时，一分半分钟后才有获取验证码
        	activity.startTime = System.currentTimeMillis();
        	activity.mHandler.post(activity.timeRun);
        	activity.showHint("验证码已经发送,请查收");
        }
	}
}
