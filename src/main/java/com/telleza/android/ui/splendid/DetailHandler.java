/*
 * Turns journey-detail message codes into redraws of the detail activity through loadJourney, and
 * ignores any code it does not recognise.
 */
package com.telleza.android.ui.splendid;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.Journey;
import com.telleza.android.bean.SplendidBean;

import api.MessageCodes;

/***
 * 行程通知处理器
 */
class DetailHandler extends ProgressHandler {
	
	final SplendidJourneyDetailActivity activity;

	DetailHandler(SplendidJourneyDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void notify(Message msg) {
		// Only JOURNEY_DETAIL_LOADED brings a new Journey; the other codes redraw from the cached mBean.
		if(msg.what == MessageCodes.JOURNEY_DETAIL_LOADED){
			Journey j = (Journey) msg.obj;
			activity.loadJourney(j);
		}else if(msg.what == MessageCodes.SHARE_COMMENTED){
			activity.loadJourney(activity.mBean);
		}else if(msg.what == 1044634){
			activity.loadJourney(activity.mBean);
		}else if(msg.what == MessageCodes.SHARE_DELETED){// 删除
			SplendidBean spb = (SplendidBean) msg.obj;
			// Each outer bean's child list is searched for the deleted share's spid, and at most
			// one match is removed from each child list.
			for(SplendidBean bean : activity.mBean.getmSplendids()){
				for(SplendidBean sbean : bean.getSplendids()){
					if(spb.getSpid() == sbean.getSpid()){
						bean.getSplendids().remove(sbean);
						// The loop must stop right after remove, because a for-each that kept
						// going over the changed list would throw ConcurrentModificationException.
						break;
					}
				}
			}
			activity.loadJourney(activity.mBean);
		}else if(msg.what == MessageCodes.SHARE_COMMENTS_UPDATED){
			activity.loadJourney(activity.mBean);
		}
	}

}
