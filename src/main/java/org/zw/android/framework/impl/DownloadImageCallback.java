package org.zw.android.framework.impl;

import android.graphics.Bitmap;

/**
 * Result of ImageCooler.fetchImage, called on the executor thread; bitmap is null on failure.
 */
public interface DownloadImageCallback {

	void onImageDownloaded(String key, Bitmap bitmap);
}
