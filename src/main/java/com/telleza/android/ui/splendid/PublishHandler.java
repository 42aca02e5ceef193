/*
 * Handles messages for the publish screen. A loaded journey list supplies its first journey, and a
 * finished publish closes the screen and opens that journey's detail page.
 */
package com.telleza.android.ui.splendid;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.Journey;

import java.util.ArrayList;
import java.util.List;

import api.MessageCodes;

/***
 * 精彩瞬间发布页的消息处理器
 */
class PublishHandler extends ProgressHandler {
	
	final SplendidPublishActivity activity;

	PublishHandler(SplendidPublishActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void notify(Message msg) {
		if(msg.what == MessageCodes.JOURNEY_LIST_LOADED){//请求行程数据
			List<Journey> journeys = (ArrayList<Journey>) msg.obj;
			// An empty list leaves journey unchanged, but loadJourney still runs, so a null
			// journey shows the create-journey prompt.
			if(journeys.size()>0)activity.journey = journeys.get(0);
			activity.loadJourney();
		}else if(msg.what == MessageCodes.JOURNEY_PUBLISHED){//新建精彩瞬间
			showToast("精彩瞬间发布成功");
			activity.finishWithAnim();
			Intent intent = new Intent();
			// The detail screen finds its journey by the id passed in the _jid extra.
			intent.putExtra("_jid", activity.journey.getJid());
			intent.setClass(activity.mActivity, SplendidJourneyDetailActivity.class);
			activity.startActivityWithAnim(intent);
		}
	}

}
