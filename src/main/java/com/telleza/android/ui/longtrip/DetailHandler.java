package com.telleza.android.ui.longtrip;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.util.ProductLikeUtil;

class DetailHandler extends ProgressHandler {
	final LongTripDetailActivity activity;

	DetailHandler(LongTripDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * One code loads the product info and then builds the visitor view. The other toggles the like
	 * state with its animation on the love count.
	 */
	protected void notify(Message msg) {
		if (msg.what == 1044638) {
			this.activity.loadInfo((ProductBean) msg.obj);
			this.activity.initVisotorView();
		} else if (msg.what == 1044613) {
			ProductLikeUtil.toggleLikeWithAnimation(
					this.activity.mActivity, this.activity.mBean,
					this.activity.loveCountTxt);
		}
	}
}
