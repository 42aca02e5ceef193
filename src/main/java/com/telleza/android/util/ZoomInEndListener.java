/*
 * Animation listener that marks an AnimViewBean's zoom-in as finished when the animation ends,
 * which stops ZoomInLoadListener from playing it again for that bean.
 */
package com.telleza.android.util;

import android.view.animation.Animation;

import com.telleza.android.bean.AnimViewBean;

class ZoomInEndListener extends ImageLoaderHelper.AnimationListenerAdapter {
	final ZoomInLoadListener loadListener;
	private final AnimViewBean bean;

	ZoomInEndListener(ZoomInLoadListener loadListener, AnimViewBean bean) {
		this.loadListener = loadListener;
		this.bean = bean;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		bean.setEndAnim(true);
	}
}
