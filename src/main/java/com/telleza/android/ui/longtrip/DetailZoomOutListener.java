package com.telleza.android.ui.longtrip;

import android.view.animation.Animation;

import com.telleza.android.util.ImageLoaderHelper;

class DetailZoomOutListener extends ImageLoaderHelper.AnimationListenerAdapter {
	final LongTripDetailActivity activity;

	DetailZoomOutListener(LongTripDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Once the zoom-out is back at full size, the kept end state is dropped from the root.
	 */
	public void onAnimationEnd(Animation animation) {
		this.activity.root.clearAnimation();
	}
}
