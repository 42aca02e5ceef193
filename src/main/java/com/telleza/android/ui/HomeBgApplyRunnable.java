/*
 * Posted to the home activity's handler with the blurred background bitmap built by
 * HomeBgImageLoadListener. When run, it hands that bitmap to HomeDragActivity.showSwitcherImage.
 */
package com.telleza.android.ui;

import android.graphics.Bitmap;

class HomeBgApplyRunnable implements Runnable{

	final HomeBgImageLoadListener callback;
	private final Bitmap bitmap;
	HomeBgApplyRunnable(HomeBgImageLoadListener callback,Bitmap bitmap){
		this.callback = callback;
		this.bitmap = bitmap;
	}
	@Override
	public void run() {
		callback.loader.activity.showSwitcherImage(bitmap);
	}
}
