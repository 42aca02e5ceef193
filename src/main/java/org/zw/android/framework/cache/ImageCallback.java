package org.zw.android.framework.cache;

import android.graphics.Bitmap;

/**
 * Download and display callbacks of one image load; every method is a no-op by default.
 * downloadStart/downloadCompleted run on the worker thread, downloadProgress and prepareDisplay
 * on the main thread.
 */
public abstract class ImageCallback {

	public void downloadStart(String url, int contentSize) {
	}

	public void downloadProgress(String url, int contentSize, int percent) {
	}

	public void downloadCompleted(String url, int contentSize) {
	}

	public void downloadFinish(String url, Bitmap bitmap) {
	}

	/** May return another bitmap to cache and show instead (for example a scaled one). */
	public Bitmap handleBitmap(String url, Bitmap bitmap) {
		return bitmap;
	}

	public void prepareDisplay(String url) {
	}
}
