/*
 * Bounce effect for the view animation library's base animator. The target grows to 1.15 times its
 * size and returns to 1 on both axes, with both played together.
 */
package com.telleza.android.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class ScaleBounceAnimator extends BaseViewAnimator 
{
	@Override
	protected void prepare(View target) {
	  getAnimatorAgent().playTogether(
		ObjectAnimator.ofFloat(target, "scaleX", 1, 1.15f, 1), 
		ObjectAnimator.ofFloat(target, "scaleY", 1, 1.15f, 1));
	}
  }
