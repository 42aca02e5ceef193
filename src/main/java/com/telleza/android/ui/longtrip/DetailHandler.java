package com.telleza.android.ui.longtrip;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.util.ProductLikeUtil;

import api.MessageCodes;

/**
 * Handler for the long-trip product detail screen. A loaded product fills the page and then the
 * visitor view is set up. A confirmed like toggles the like state on the current bean and animates
 * the like-count text.
 */
class DetailHandler extends ProgressHandler {
	final LongTripDetailActivity activity;

	DetailHandler(LongTripDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	protected void notify(Message msg) {
		if (msg.what == MessageCodes.PRODUCT_INFO_LOADED) {
			// loadInfo runs before initVisotorView for each loaded product.
			this.activity.loadInfo((ProductBean) msg.obj);
			this.activity.initVisotorView();
		} else if (msg.what == MessageCodes.LOVE_ADDED) {
			// It works on activity.mBean rather than the message object, so the bean must already
			// be set by an earlier product load.
			ProductLikeUtil.toggleLikeWithAnimation(
					this.activity.mActivity, this.activity.mBean,
					this.activity.loveCountTxt);
		}
	}
}
