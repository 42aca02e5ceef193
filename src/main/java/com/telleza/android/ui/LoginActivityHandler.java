package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.OpenUser;

import api.MessageCodes;

/**
 * Reacts to login-related messages for LoginActivity.
 */
class LoginActivityHandler extends ProgressHandler {

	final LoginActivity activity;
	
	LoginActivityHandler(LoginActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void notify(Message msg) {
		if (msg.what == MessageCodes.LOGIN_SUCCEEDED) {
			activity.finishWithAnim();
		}else if(msg.what == MessageCodes.WECHAT_USER_LOADED){
			OpenUser user = (OpenUser) msg.obj;
			activity.loginByOpenUser(user);
		}
	}

}
