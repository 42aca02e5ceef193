/*
 * Animation listener for the home background fade. When the animation ends, it clears the content
 * layout's background color, recycles the previous default bitmap and stores the new bitmap as the
 * activity's default.
 */
package com.telleza.android.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.animation.Animation;

import com.telleza.android.util.ImageLoaderHelper;

class HomeBgFadeListener implements Animation.AnimationListener{

	final HomeDragActivity activity;
	private final Bitmap bitmap;
	HomeBgFadeListener(HomeDragActivity activity,Bitmap bitmap){
		this.activity = activity;
		this.bitmap = bitmap;
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.contentLayout.setBackgroundColor(Color.TRANSPARENT);
		// The old bitmap is recycled only at animation end. The new one takes its place, so the
		// next fade will recycle this one in turn.
		ImageLoaderHelper.recycleBitmap(activity.defaultBitmap);
		activity.defaultBitmap = bitmap;
	}
}
