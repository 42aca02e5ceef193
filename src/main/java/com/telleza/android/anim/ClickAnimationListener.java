/*
 * Listener for the tap bounce animation. When the animation ends, it redraws the helper's view and
 * then, if a click listener is set, passes the click to it with that view.
 */
package com.telleza.android.anim;

import com.nineoldandroids.animation.Animator;

/**
 * 动画结束监听
 * */
class ClickAnimationListener implements Animator.AnimatorListener {
	
	final ShakeClickHelper owner;
	
	ClickAnimationListener(ShakeClickHelper helper) {
		owner = helper;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	    
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.view.invalidate();
		if(owner.clickListener != null) {
			owner.clickListener.onClick(owner.view);
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
}
