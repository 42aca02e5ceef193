/*
 * Click listener that forwards a click to PopupAddReplay.onShowReplay with the review bean given
 * at construction.
 */
package com.telleza.android.util;

import android.view.View;

import com.telleza.android.bean.ReviewBean;
import com.telleza.android.view.PopupAddReplay;

class ReplyClickListener implements View.OnClickListener {
	private final PopupAddReplay replayPopup;
	private final ReviewBean bean;

	ReplyClickListener(PopupAddReplay replayPopup, ReviewBean bean) {
		this.replayPopup = replayPopup;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		replayPopup.onShowReplay(bean);
	}
}
