/*
 * Answers the exit-confirmation dialog: confirming closes the publish screen with its animation,
 * and cancelling does nothing, so the screen stays open.
 */
package com.telleza.android.ui.splendid;

import com.telleza.android.view.DialogWarring;

/***
 * 确认用户退出
 *
 */
class PublishExitListener implements DialogWarring.RemoveListener {
	
	final SplendidPublishActivity activity;

	PublishExitListener(SplendidPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finishWithAnim();
	}

	@Override
	public void onCancel() {
		return;
	}

}
