/*
 * Drives the ElasticScrollView listener updates during a spring-back. Each run turns elapsed time
 * into a fraction, applies the view's interpolator and reports the resulting top, then re-posts
 * itself every TIMECODE ms until animationFinish is set.
 */
package com.telleza.android.view;

class AnimationRunnable implements Runnable{
	final ElasticScrollView scrollView;
	AnimationRunnable(final ElasticScrollView view){
		scrollView = view;
	}
	@Override
	public void run() {
		long current =  System.currentTimeMillis() - scrollView.mStartTime;
		// Elapsed time as per-mille of DURATION, clamped to 0..1000; with the 200 ms DURATION, 50
		// ms elapsed gives 250, a fraction of 0.25.
		long offsetPercent = Math.max(Math.min(current * 1000 / ElasticScrollView.DURATION, 1000), 0);
		float distanceY = scrollView.mScrollFromY - scrollView.mScrollToY;
		int offset = Math.round(scrollView.mInterpolator.getInterpolation(offsetPercent / 1000f) * distanceY);
		// E.g. mScrollTop 100 and resting top 0 give distanceY 100, so at 0.25 the offset is 25
		// and newTop is 75.
		int newTop = scrollView.mScrollTop - offset;
		scrollView.notifyListener(newTop + scrollView.getTop());
		if(scrollView.animationFinish) {
			scrollView.handler.removeCallbacks(scrollView.animRunnable);
		} else {
			scrollView.handler.postDelayed(scrollView.animRunnable, ElasticScrollView.TIMECODE);
		}
	}
	
}
