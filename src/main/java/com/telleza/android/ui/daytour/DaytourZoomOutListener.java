package com.telleza.android.ui.daytour;

import android.view.animation.Animation;

class DaytourZoomOutListener implements Animation.AnimationListener {
	final DaytourDetailActivity activity;

	DaytourZoomOutListener(DaytourDetailActivity daytourdetailactivity) {
		this.activity = daytourdetailactivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * Once the zoom-out is back at full size, the kept end state is dropped from the root.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.root.clearAnimation();
	}
}
