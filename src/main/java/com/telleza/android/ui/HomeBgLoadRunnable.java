/*
 * Reads the background URL from the activity's loaded home info and stores it on the activity. If
 * the URL is not empty, it starts an image load whose result goes to HomeBgImageLoadListener.
 */
package com.telleza.android.ui;

import org.zw.android.framework.util.StringUtils;

class HomeBgLoadRunnable implements Runnable{
	final HomeDragActivity activity;
	HomeBgLoadRunnable(HomeDragActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.backgroundUrl = activity.homeInfo.getBgurl();
		if(!StringUtils.isEmpty(activity.backgroundUrl)){
			activity.mImageLoader.loadImage(activity.backgroundUrl, activity.homeDataHelper, activity.imageOptions, new HomeBgImageLoadListener(this));
		}
	}
}
