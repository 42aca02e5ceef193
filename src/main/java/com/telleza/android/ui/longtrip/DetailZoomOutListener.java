package com.telleza.android.ui.longtrip;

import android.view.animation.Animation;

import com.telleza.android.util.ImageLoaderHelper;

class DetailZoomOutListener extends ImageLoaderHelper.AnimationListenerAdapter {
	final LongTripDetailActivity activity;

	DetailZoomOutListener(LongTripDetailActivity paramLongTripDetailActivity) {
		this.activity = paramLongTripDetailActivity;
	}

	/**
	 * Once the zoom-out is back at full size, the kept end state is dropped from the root.
	 */
	public void onAnimationEnd(Animation paramAnimation) {
		this.activity.root.clearAnimation();
	}
}
