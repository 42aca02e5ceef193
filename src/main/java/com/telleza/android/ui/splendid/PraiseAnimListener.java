/*
 * Closes the detail activity's popView once the praise animation ends; the start, cancel and
 * repeat callbacks do nothing.
 */
package com.telleza.android.ui.splendid;

import com.nineoldandroids.animation.Animator;

/***
 * 赞动画结束后关闭操作弹窗
 */
final class PraiseAnimListener implements Animator.AnimatorListener {

	final SplendidJourneyDetailActivity activity;

	PraiseAnimListener(SplendidJourneyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// popView is checked because no popup may exist when the animation ends.
		if (activity.popView != null) {
			activity.popView.dismiss();
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

}
