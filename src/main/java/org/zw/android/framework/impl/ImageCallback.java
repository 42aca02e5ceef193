package org.zw.android.framework.impl;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * A fetchImage callback that runs on the main thread: onStart, then onSuccess with the bitmap or
 * onFailed when there is none.
 */
public abstract class ImageCallback implements DownloadImageCallback {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	@Override
	public final void onImageDownloaded(String key, final Bitmap bitmap) {
		MAIN.post(new Runnable() {

			@Override
			public void run() {
				ViewCooler viewCooler = new ViewCooler(bitmap);
				onStart(viewCooler);
				if (bitmap != null && !bitmap.isRecycled()) {
					onSuccess(viewCooler);
				} else {
					onFailed(viewCooler);
				}
			}
		});
	}

	public abstract void onStart(ViewCooler viewCooler);

	public abstract void onSuccess(ViewCooler viewCooler);

	public abstract void onFailed(ViewCooler viewCooler);
}
