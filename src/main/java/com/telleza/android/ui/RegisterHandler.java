package com.telleza.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.UserBean;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ActivityStack;

import api.MessageCodes;

/**
 * Moves a newly registered user on to the avatar upload step.
 */
class RegisterHandler extends ProgressHandler {

	final RegisterActivity activity;
	
	RegisterHandler(RegisterActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void notify(Message msg) {
		if (msg.what == MessageCodes.REGISTERED) {
			showToast("注册成功");
			// finishAll runs before the upload screen is started. The UserBean in obj supplies the
			// session id, passed as "sid", which is the only data the upload screen receives from
			// here.
			ActivityStack.finishAll();
			UserBean ub = (UserBean) msg.obj;
			Intent intent = new Intent();
			intent.putExtra("sid", ub.getSid());
			intent.setClass(activity.mActivity, RegisterUploadActivity.class);
			// 上传头像
			ActivityNavigator.startActivityWithSlideIn(activity.mActivity,
					intent);
		}
	}

}
