/*
 * Posts the popup's entered text as a comment on the activity's mObj through ApiClient, with the
 * result going to the activity's handler.
 */
package com.telleza.android.preview;

import com.telleza.android.bean.ReviewBean;
import com.telleza.android.view.PopupAddReplay;

import api.ApiClient;

class PreviewReplayCallback implements PopupAddReplay.ReplayCallback {

	final PreviewHorizontalPhotosActivity activity;

	PreviewReplayCallback(PreviewHorizontalPhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(ReviewBean bean, String content) {
		ApiClient.commentShare(activity.mObj, content, -1, null, activity.mHandler);
	}

	/**
	 * The two-bean overload is left empty, so it sends nothing.
	 */
	@Override
	public void callback(ReviewBean bean, ReviewBean bean1, String content) {

	}
}
