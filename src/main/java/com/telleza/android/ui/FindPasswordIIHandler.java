/*
 * After a successful password reset, shows a toast and finishes every activity tracked by
 * ActivityStack. It then opens LoginActivity so the user signs in again.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ActivityStack;

import api.MessageCodes;

class FindPasswordIIHandler extends ProgressHandler{
	final FindPasswordIIActivity activity;FindPasswordIIHandler(FindPasswordIIActivity activity,Context context){super(context);this.activity = activity;}
	@Override
	protected void notify(Message msg) {
        if (msg.what == MessageCodes.PASSWORD_RESET){
        	showToast("修改密码成功");
        	// 退出程序重新登录
        	ActivityStack.finishAll();
        	// LoginActivity is started after finishAll, so the login screen is not finished along
        	// with the others.
        	ActivityNavigator.startActivityByClass(activity.mActivity, LoginActivity.class);
        }
	}
}
