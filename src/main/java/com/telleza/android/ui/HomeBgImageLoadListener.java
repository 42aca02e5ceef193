/*
 * Receives the home background image from the image loader and blurs it with
 * ImageLoaderHelper.blurBitmap. It then posts the result to the activity's handler in a
 * HomeBgApplyRunnable and recycles the loaded image.
 */
package com.telleza.android.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import com.telleza.android.util.ImageLoaderHelper;

class HomeBgImageLoadListener extends SimpleImageLoadingListener {
	final HomeBgLoadRunnable loader;HomeBgImageLoadListener(HomeBgLoadRunnable loader){this.loader = loader;}
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		Bitmap middleBitmap = ImageLoaderHelper.blurBitmap(loadedImage, 1f, 14);
		// Display is posted through the handler rather than done here, so showSwitcherImage runs
		// on that handler's thread.
		loader.activity.mHandler.post(new HomeBgApplyRunnable(this,middleBitmap));
		ImageLoaderHelper.recycleBitmap(loadedImage);
	}
}
