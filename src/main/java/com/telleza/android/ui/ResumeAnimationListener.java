package com.telleza.android.ui;

import android.view.animation.Animation;

/**
 * 首页内容滑入动画结束后不再重复
 */
class ResumeAnimationListener implements Animation.AnimationListener {

	final HomeDragActivity activity;

	ResumeAnimationListener(HomeDragActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.animateOnResume = false;
	}
}
