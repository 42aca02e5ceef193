package com.telleza.android.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telleza.android.R;

/**
 * Once the intro video ends, it swaps the skip button for the overlay and fades the overlay in.
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	final AppVideoActivity activity;
	
	VideoCompletionListener(AppVideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// INVISIBLE hides the skip button but keeps its space in the layout.
		activity.bntSkip.setVisibility(View.INVISIBLE);
		activity.overlay.setVisibility(View.VISIBLE);
		activity.overlay.requestLayout();
		activity.overlay.invalidate();

		final Animation animation = AnimationUtils.loadAnimation(activity.mActivity, R.anim.alpha_in_anim);
		// The 800 ms duration replaces the one in the animation resource. clearAnimation stops any
		// running animation so the fade always starts from the beginning.
		animation.setDuration(800);
		activity.overlay.clearAnimation();
		activity.overlay.startAnimation(animation);

	}

}
