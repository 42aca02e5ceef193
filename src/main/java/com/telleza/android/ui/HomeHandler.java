/*
 * Dispatches home screen results. CONFIRMED refreshes the user state. HOME_INFO_LOADED stores the
 * HomeInfoBean from msg.obj, then loads the background and refreshes the picture badge.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.HomeInfoBean;

import api.MessageCodes;

class HomeHandler extends ProgressHandler {
	final HomeDragActivity activity;HomeHandler(HomeDragActivity activity,Context context){super(context);this.activity = activity;}
	@Override
	protected void notify(Message msg) {
		if(msg.what==MessageCodes.CONFIRMED){
			activity.refreshUserState();
		}else	if(msg.what==MessageCodes.HOME_INFO_LOADED){
			// homeInfo is stored before the calls below; HomeBgLoadRunnable reads the background
			// URL from this field.
			activity.homeInfo = (HomeInfoBean)msg.obj;
			activity.loadBackground();
			activity.refreshPicBadge();
		}
	}
}
