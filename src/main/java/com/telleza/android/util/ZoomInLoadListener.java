/*
 * Image-loading listener that plays a one-time zoom-in animation on a view when its image finishes
 * loading. The AnimViewBean given at construction records whether that animation has completed;
 * ZoomInEndListener sets the flag at the end, so later loads for the same bean skip the animation.
 */
package com.telleza.android.util;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telleza.android.AppContext;
import com.telleza.android.R;
import com.telleza.android.bean.AnimViewBean;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ZoomInLoadListener extends SimpleImageLoadingListener {
	private final AnimViewBean animBean;

	ZoomInLoadListener(AnimViewBean bean) {
		animBean = bean;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		view.clearAnimation();
		// 清除残留动画
		if (animBean != null && !animBean.isEndAnim()) {
			Animation anim = AnimationUtils.loadAnimation(AppContext.getInstance(),
					R.anim.img_zoom_in_anim);
			// Fill-after keeps the view at the animation's final transform instead of snapping
			// back when it ends.
			anim.setFillAfter(true);
			anim.setAnimationListener(new ZoomInEndListener(this, animBean));
			view.startAnimation(anim);
		}
	}
}
