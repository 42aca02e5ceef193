/*
 * When the top bar's hide animation ends, this listener marks the bar INVISIBLE. It reaches the
 * bar through the owning toggle listener's activity.
 */
package com.telleza.android.preview;

import android.view.View;
import android.view.animation.Animation;

import com.telleza.android.util.ImageLoaderHelper;

class HideTopBarAnimListener extends ImageLoaderHelper.AnimationListenerAdapter {

	final ToggleBarClickListener owner;

	HideTopBarAnimListener(ToggleBarClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.activity.topBar.setVisibility(View.INVISIBLE);
	}
}
