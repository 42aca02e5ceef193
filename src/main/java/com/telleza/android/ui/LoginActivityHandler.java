package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.OpenUser;

class LoginActivityHandler extends ProgressHandler {

	final LoginActivity activity;
	
	LoginActivityHandler(LoginActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void notify(Message msg) {
		if (msg.what == 1044588) {
			activity.finishWithAnim();
		}else if(msg.what == 1044586){
			OpenUser user = (OpenUser) msg.obj;
			activity.loginByOpenUser(user);
		}
	}

}
