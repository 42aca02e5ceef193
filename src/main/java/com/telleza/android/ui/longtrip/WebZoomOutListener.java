package com.telleza.android.ui.longtrip;

import android.view.animation.Animation;

class WebZoomOutListener implements Animation.AnimationListener {
	final LongTripDetailWebActivity activity;

	WebZoomOutListener(LongTripDetailWebActivity paramLongTripDetailWebActivity) {
		this.activity = paramLongTripDetailWebActivity;
	}

	public void onAnimationStart(Animation paramAnimation) {
	}

	public void onAnimationRepeat(Animation paramAnimation) {
	}

	/**
	 * Once the zoom-out is back at full size, the kept end state is dropped from the root.
	 */
	public void onAnimationEnd(Animation paramAnimation) {
		this.activity.root.clearAnimation();
	}
}
