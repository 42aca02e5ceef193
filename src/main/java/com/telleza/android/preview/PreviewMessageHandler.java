package com.telleza.android.preview;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;

import api.MessageCodes;

class PreviewMessageHandler extends ProgressHandler {

	final PreviewHorizontalPhotosActivity activity;

	PreviewMessageHandler(PreviewHorizontalPhotosActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void notify(Message msg) {
		// Only message code SHARE_COMMENTED is handled. It shows a toast and refreshes the count shown
		// from mObj.
		if (msg.what == MessageCodes.SHARE_COMMENTED) {
			showToast("添加评论成功");
			activity.txtReview.setText(String
					.valueOf(activity.mObj.getReviewcount()));
		}
	}
}
