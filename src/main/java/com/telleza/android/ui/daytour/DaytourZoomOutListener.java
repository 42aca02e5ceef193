package com.telleza.android.ui.daytour;

import android.view.animation.Animation;

import com.telleza.android.util.ImageLoaderHelper;

class DaytourZoomOutListener extends ImageLoaderHelper.AnimationListenerAdapter {
	final DaytourDetailActivity activity;

	DaytourZoomOutListener(DaytourDetailActivity daytourdetailactivity) {
		this.activity = daytourdetailactivity;
	}

	/**
	 * Once the zoom-out is back at full size, the kept end state is dropped from the root.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.root.clearAnimation();
	}
}
