/*
 * Toggles the text layout and top bar together, deciding from the text layout's visibility alone.
 * Hiding plays out-animations whose listeners set INVISIBLE at the end; showing sets VISIBLE and
 * plays in-animations.
 */
package com.telleza.android.preview;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telleza.android.R;

class ToggleBarClickListener implements View.OnClickListener {

	final PreviewHorizontalPhotosActivity activity;

	ToggleBarClickListener(PreviewHorizontalPhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (View.VISIBLE == activity.textLayout.getVisibility()) {
			Animation anim = AnimationUtils.loadAnimation(activity.mActivity,
					R.anim.text_view_out);
			anim.setAnimationListener(new HideTextAnimListener(this));
			// Fill-after keeps the views at the out-animation's end state until the listeners set
			// them INVISIBLE.
			anim.setFillAfter(true);
			Animation animTop = AnimationUtils.loadAnimation(
					activity.mActivity, R.anim.text_view_top_out);
			animTop.setAnimationListener(new HideTopBarAnimListener(this));
			animTop.setFillAfter(true);

			// Clearing first cancels any animation still running from a previous tap.
			activity.textLayout.clearAnimation();
			activity.textLayout.startAnimation(anim);

			activity.topBar.clearAnimation();
			activity.topBar.startAnimation(animTop);

		} else {
			Animation anim = AnimationUtils.loadAnimation(activity.mActivity,
					R.anim.text_view_in);
			// The view must be VISIBLE before the in-animation starts, or the animation would play
			// on a hidden view.
			activity.textLayout.setVisibility(View.VISIBLE);
			activity.textLayout.clearAnimation();
			activity.textLayout.startAnimation(anim);

			Animation animTop = AnimationUtils.loadAnimation(
					activity.mActivity, R.anim.text_view_top_in);
			activity.topBar.setVisibility(View.VISIBLE);
			activity.topBar.clearAnimation();
			activity.topBar.startAnimation(animTop);
		}
	}
}
