/*
 * Runs as a background task that recycles the static background bitmaps cached by the login,
 * register and user info screens. It then clears those static fields and requests a garbage
 * collection.
 */
package com.telleza.android.ui;

import org.zw.android.framework.async.AsyncTaskRunnable;

import com.telleza.android.util.ImageLoaderHelper;

class ClearBackgroundCacheTask extends AsyncTaskRunnable {

	final HomeDragActivity activity;
	ClearBackgroundCacheTask(HomeDragActivity activity){this.activity = activity;}
	@Override
	public Object onProcessing() {
		ImageLoaderHelper.recycleBitmap(LoginActivity.loginBg);
		ImageLoaderHelper.recycleBitmap(RegisterActivity.regBg);
		ImageLoaderHelper.recycleBitmap(UserInfoV2Activity.defBg);
		// The fields are nulled after recycling so that no static reference to a recycled bitmap
		// remains.
		LoginActivity.loginBg = null;
		RegisterActivity.regBg = null;
		UserInfoV2Activity.defBg = null;
		System.gc();
		return null;
	}
}
