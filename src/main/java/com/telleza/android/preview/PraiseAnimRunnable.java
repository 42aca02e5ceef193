/*
 * Runs the activity's praise animation for its mObj, reading mObj when run rather than when
 * created.
 */
package com.telleza.android.preview;

class PraiseAnimRunnable implements Runnable {

	final PreviewHorizontalPhotosActivity activity;

	PraiseAnimRunnable(PreviewHorizontalPhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.showPraiseAnim(activity.mObj, true);
	}
}
