/*
 * When the text layout's hide animation ends, this listener marks that layout INVISIBLE. It
 * reaches the layout through the owning toggle listener's activity.
 */
package com.telleza.android.preview;

import android.view.View;
import android.view.animation.Animation;

import com.telleza.android.util.ImageLoaderHelper;

class HideTextAnimListener extends ImageLoaderHelper.AnimationListenerAdapter {

	final ToggleBarClickListener owner;
	
	HideTextAnimListener(ToggleBarClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.activity.textLayout.setVisibility(View.INVISIBLE);
	}
}
