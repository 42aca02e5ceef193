/*
 * On VERSION_LOADED, passes the VersionBean from msg.obj and the home activity to
 * VersionLevelUtil.checkVersionUpdate. Other message codes get no action here.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.VersionBean;
import com.telleza.android.util.VersionLevelUtil;

import api.MessageCodes;

class HomeVersionHandler extends ProgressHandler {
	final HomeDragActivity activity;HomeVersionHandler(HomeDragActivity activity,Context context){super(context);this.activity = activity;}
	@Override
	protected void notify(Message msg) {
		if(msg.what==MessageCodes.VERSION_LOADED){
			VersionLevelUtil.checkVersionUpdate(activity, (VersionBean)msg.obj, true,true);
		}
	}
}
