/*
 * Receives the recommended destination page and replaces the adapter's contents with it. The
 * adapter is cleared first, so a repeated load does not append a second copy.
 */
package com.telleza.android.ui.destination;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.PageInfo;

import api.MessageCodes;

class DestinationRecommendHandler extends ProgressHandler {
	final HotDestinationRecommendActivity activity;
	DestinationRecommendHandler(HotDestinationRecommendActivity hotdestinationrecommendactivity, Context context) {
		super(context);
		this.activity = hotdestinationrecommendactivity;
		
	}

	@Override
	protected void notify(Message msg) {
		if(msg.what == MessageCodes.DESTINATION_PAGE_LOADED){
			// msg.obj is cast to PageInfo, and its getDatas supplies the destinations shown in the
			// list.
			PageInfo mPageInfo = (PageInfo) msg.obj;
			activity. mAdapter.onClear();
			activity. mAdapter.loadData(mPageInfo.getDatas());
		}
	}
}
