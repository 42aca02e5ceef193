/*
 * Listener for the scale-back animation after a long press. On end it only redraws the helper's
 * view, so releasing a long press delivers no click.
 */
package com.telleza.android.anim;

import com.nineoldandroids.animation.Animator;

class InvalidateAnimationListener implements Animator.AnimatorListener {
	
	final ShakeClickHelper owner;
	
	InvalidateAnimationListener(ShakeClickHelper helper) {
		owner = helper;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	    
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.view.invalidate();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
}
