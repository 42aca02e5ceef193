package com.telleza.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.telleza.android.ProgressHandler;

import api.MessageCodes;

/**
 * Moves on to tag selection once the avatar upload succeeds.
 */
class RegisterUploadHandler extends ProgressHandler {

	final RegisterUploadActivity activity;
	
	RegisterUploadHandler(RegisterUploadActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void notify(Message msg) {
		// Only AVATAR_UPDATED is handled. The upload screen is not finished here;
		// UserTagSelectorActivity opens with request code 11, so the result can come back to it.
		if (msg.what == MessageCodes.AVATAR_UPDATED) {
			showToast("头像上传成功");
			Intent intent = new Intent();
			intent.setClass(activity.mActivity, UserTagSelectorActivity.class);
			activity.startActivityWithAnim(intent,
					11);
		}
	}

}
