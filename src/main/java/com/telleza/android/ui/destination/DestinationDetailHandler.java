/*
 * Handles the destination detail result for HotDestinationDetailActivity. Once the Destination
 * arrives, the base info is filled first and then the day tour rows are rebuilt; other message
 * codes are ignored.
 */
package com.telleza.android.ui.destination;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.Destination;

import api.MessageCodes;

class DestinationDetailHandler extends ProgressHandler {
	final HotDestinationDetailActivity activity;
	DestinationDetailHandler(HotDestinationDetailActivity destinationdetailactivity,Context context) {
		super(context);
		this.activity = destinationdetailactivity;
	}

	@Override
	protected void notify(Message msg) {
		if(msg.what == MessageCodes.DESTINATION_DETAIL_LOADED) {
			Destination _destination = (Destination) msg.obj;
			activity.loadBaseInfo(_destination);
			activity.loadDaytour(_destination);
		}
	}

}
