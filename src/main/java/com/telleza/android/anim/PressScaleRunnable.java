/*
 * Posted by the helper once the long-press timeout passes. It marks the helper as scaled and grows
 * the view from 1 to maxScale on both axes over 250 ms.
 */
package com.telleza.android.anim;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 描述:长按Runnable
 * */
class PressScaleRunnable implements Runnable {

	final ShakeClickHelper owner;
	
	PressScaleRunnable(ShakeClickHelper helper) {
		owner = helper;
	}

	@Override
	public void run() {
		// Set before the animation starts, so an ACTION_UP that arrives during the growth already
		// takes the scale-back branch of onTouch.
		owner.scaled = true;
		
		AnimatorSet set = new AnimatorSet();
		set.playTogether(
				ObjectAnimator.ofFloat(owner.view, "scaleX", 1f,owner.maxScale),
				ObjectAnimator.ofFloat(owner.view, "scaleY", 1f,owner.maxScale));
		set.setDuration(250L);
		set.start();
	}
}
