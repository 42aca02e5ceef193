// Stand-in for daimajia AndroidViewAnimations' BaseViewAnimator (an AAR that also needs the easing
// AAR): subclasses fill the nineoldandroids AnimatorSet in prepare(View).
package com.daimajia.androidanimations.library;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

public abstract class BaseViewAnimator {

	private final AnimatorSet mAnimatorSet = new AnimatorSet();

	protected abstract void prepare(View target);

	public AnimatorSet getAnimatorAgent() {
		return mAnimatorSet;
	}

	void animate(View target, long duration, Interpolator interpolator, Animator.AnimatorListener listener) {
		prepare(target);
		mAnimatorSet.setDuration(duration);
		if (interpolator != null) mAnimatorSet.setInterpolator(interpolator);
		if (listener != null) mAnimatorSet.addListener(listener);
		mAnimatorSet.start();
	}
}
