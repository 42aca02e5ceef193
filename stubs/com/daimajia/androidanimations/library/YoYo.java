// Stand-in for AndroidViewAnimations' YoYo builder:
// YoYo.with(technique).duration(ms).interpolate(i).withListener(l).playOn(view).
package com.daimajia.androidanimations.library;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;

public final class YoYo {

	public static AnimationComposer with(Techniques technique) {
		return new AnimationComposer(technique.getAnimator());
	}

	public static final class AnimationComposer {
		private final BaseViewAnimator animator;
		private long duration = 1000;
		private Interpolator interpolator;
		private Animator.AnimatorListener listener;

		AnimationComposer(BaseViewAnimator animator) {
			this.animator = animator;
		}

		public AnimationComposer duration(long duration) {
			this.duration = duration;
			return this;
		}

		public AnimationComposer interpolate(Interpolator interpolator) {
			this.interpolator = interpolator;
			return this;
		}

		public AnimationComposer withListener(Animator.AnimatorListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * The animation starts at once: unlike the library's composer, this stub offers no delay
		 * before it plays.
		 */
		public void playOn(View target) {
			animator.animate(target, duration, interpolator, listener);
		}
	}
}
