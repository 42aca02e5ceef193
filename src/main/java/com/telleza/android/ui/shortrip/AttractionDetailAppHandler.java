/*
 * Handles responses by their factory code. For a collect action it shows the server's message and
 * updates the collect icon and value: the new state is collected unless the request's isRemove
 * flag was true. For factory 10 it hands the parsed AttractionBean to loadDetail; other codes are
 * ignored.
 */
package com.telleza.android.ui.shortrip;

import android.content.Context;

import com.telleza.android.ProgressHandler;
import com.telleza.android.api.AppMessage;
import com.telleza.android.api.Message;
import com.telleza.android.api.Parser;
import com.telleza.android.bean.AttractionBean;
import com.telleza.android.util.CollectHelper;

/**
 * 亮点详情的结果：详情（factory 10）填入界面；收藏结果提示并更新收藏状态。
 */
class AttractionDetailAppHandler extends ProgressHandler {

	final ShortTermAttractionDetailActivity activity;

	AttractionDetailAppHandler(ShortTermAttractionDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onResponseData(AppMessage appMsg, Parser parser) {
		if (appMsg.getFactory() == Message.ACTION_COLLECT) {
			activity.showHint(parser.getMessage());
			CollectHelper.updateState(activity.collectIcon, activity.collectValue,
					!appMsg.getParams().getBoolean("isRemove"));
		} else if (appMsg.getFactory() == 10) {
			activity.loadDetail((AttractionBean) parser.getResultData());
		}
	}
}
