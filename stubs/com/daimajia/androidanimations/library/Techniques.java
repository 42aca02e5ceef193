// Stand-in for AndroidViewAnimations' Techniques: only Landing is used (scale down from 1.5 while
// fading in).
package com.daimajia.androidanimations.library;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public enum Techniques {
	Landing;

	BaseViewAnimator getAnimator() {
		return new BaseViewAnimator() {
			@Override
			protected void prepare(View target) {
				getAnimatorAgent().playTogether(
						ObjectAnimator.ofFloat(target, "scaleX", 1.5f, 1f),
						ObjectAnimator.ofFloat(target, "scaleY", 1.5f, 1f),
						ObjectAnimator.ofFloat(target, "alpha", 0f, 1f));
			}
		};
	}
}
