package com.telleza.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.telleza.android.ProgressHandler;

class RegisterUploadHandler extends ProgressHandler {

	final RegisterUploadActivity activity;
	
	RegisterUploadHandler(RegisterUploadActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void notify(Message msg) {
		if (msg.what == 1044589) {
			showToast("头像上传成功");
			Intent intent = new Intent();
			intent.setClass(activity.mActivity, UserTagSelectorActivity.class);
			activity.startActivityWithAnim(intent,
					11);
		}
	}

}
