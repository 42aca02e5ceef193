/*
 * Posted by the helper after a tap release. It plays a double bounce on both axes and lets the
 * click listener fire once the bounce ends.
 */
package com.telleza.android.anim;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 描述:点击反弹动画
 * */
class TapBounceRunnable implements Runnable {
	
	final ShakeClickHelper owner;
	
	TapBounceRunnable(ShakeClickHelper helper) {
		owner = helper;
	}

	@Override
	public void run() {
		AnimatorSet set = new AnimatorSet();
		// Five keyframes over 250 ms give four steps of 62.5 ms each. With the defaults the view
		// goes 1 to 1.15, back to 1, to 1.08, then back to 1.
		set.playTogether(
				ObjectAnimator.ofFloat(owner.view, "scaleX", 1f,owner.maxScale,1f,owner.tapScale,1f),
				ObjectAnimator.ofFloat(owner.view, "scaleY", 1f,owner.maxScale,1f,owner.tapScale,1f));
		set.setDuration(250L);
		set.addListener(owner.scaleEndListener);
		set.start();
	}
}
