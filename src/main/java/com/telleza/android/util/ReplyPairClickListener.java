/*
 * Click listener that forwards a click to the two-argument PopupAddReplay.onShowReplay, passing
 * both the clicked review bean and its parent review bean, both fixed at construction.
 */
package com.telleza.android.util;

import android.view.View;

import com.telleza.android.bean.ReviewBean;
import com.telleza.android.view.PopupAddReplay;

class ReplyPairClickListener implements View.OnClickListener {

	private final PopupAddReplay replayPopup;
	private final ReviewBean bean;
	private final ReviewBean parentBean;

	ReplyPairClickListener(PopupAddReplay replayPopup, ReviewBean bean,
			ReviewBean parentBean) {
		this.replayPopup = replayPopup;
		this.bean = bean;
		this.parentBean = parentBean;
	}

	@Override
	public void onClick(View v) {
		replayPopup.onShowReplay(bean, parentBean);
	}
}
