/*
 * Animation listener that clears the home screen's animateOnResume flag once the slide-in ends.
 */
package com.telleza.android.ui;

import android.view.animation.Animation;

import com.telleza.android.util.ImageLoaderHelper;

/**
 * 首页内容滑入动画结束后不再重复
 */
class ResumeAnimationListener extends ImageLoaderHelper.AnimationListenerAdapter {

	final HomeDragActivity activity;

	ResumeAnimationListener(HomeDragActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.animateOnResume = false;
	}
}
