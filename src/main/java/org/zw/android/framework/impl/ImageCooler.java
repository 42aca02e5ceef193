/*
 * Static front end over one ImageDownloader created by config; every other method forwards to it
 * and, before config has run, does nothing or returns null, zero or STATE_OFF. Calls made before
 * config therefore fail quietly, except request(ImageView), which logs an error.
 */
package org.zw.android.framework.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import java.util.List;

import org.zw.android.framework.async.AsyncTaskExecutor;
import org.zw.android.framework.cache.ImageDownloader;
import org.zw.android.framework.cache.ImageOption;
import org.zw.android.framework.util.StringUtils;

public final class ImageCooler {

	/**
	 * Null until config runs; it is read without synchronization from the task that fetchImage
	 * submits.
	 */
	static ImageDownloader downloader;

	public static long cacheFileSize() {
		return downloader != null ? downloader.cacheFileSize() : 0;
	}

	public static long cacheMemorySize() {
		return downloader != null ? downloader.cacheMemorySize() : 0;
	}

	public static void clearDiskCache() {
		if (downloader != null) {
			downloader.clearData();
		}
	}

	public static void config(Context context, final String diskCacheFileName,
			float memoryCachePercent, int threadPoolSize) {
		// Only the first call configures; later calls with other sizes or directories are ignored.
		if (downloader == null) {
			// The memory budget is a share of the maximum heap in bytes: with 67108864 and 0.125
			// it is 8388608. A non-positive pool size becomes 1.
			downloader = ImageDownloader.open(
					context,
					diskCacheFileName,
					Math.round(Runtime.getRuntime().maxMemory()
							* memoryCachePercent),
					threadPoolSize <= 0 ? 1 : threadPoolSize);
		}
	}

	public static void deleteBitmap(String key) {
		if (downloader != null) {
			downloader.deleteBitmap(key);
		}
	}

	public static void fetchImage(final String key, final boolean isSync,
			final DownloadImageCallback imageCallback) {
		if ( !StringUtils.isEmpty(key)) {
			// The download and the callback both run inside the submitted task, not on the
			// caller's thread, and isSync is passed through to the downloader. An empty key
			// submits nothing, so the callback is never called.
			AsyncTaskExecutor.execute(new Runnable() {

				@Override
				public void run() {
					Bitmap bitmap = downloader != null ? downloader.downloadBitmap(key, isSync) : null;
					// The callback receives a null bitmap when config has not run.
					if (imageCallback != null) {
						imageCallback.onImageDownloaded(key, bitmap);
					}
				}
			});
		}
	}

	public static Bitmap getBitmap(String key) {
		return downloader != null ? downloader.getBitmapFromCache(key) : null;
	}

	public static Bitmap getBitmap(String key, ImageOption option) {
		return downloader != null ? downloader.getBitmapFromCache(key, option)
				: null;
	}

	public static String getCacheLocalPath(String key) {
		return downloader != null ? downloader.getBitmapCachePath(key) : null;
	}

	public static ImageDownloader.State getState() {
		return downloader != null ? downloader.getDownloadStatus()
				: ImageDownloader.State.STATE_OFF;
	}

	public static void onCancelTask() {
		if (downloader != null) {
			downloader.onCancelTask();
		}
	}

	public static void onDestory() {
		if (downloader != null) {
			downloader.onDestory();
		}
	}

	public static void onPause() {
		if (downloader != null) {
			downloader.onPause();
		}
	}

	public static void onResume() {
		if (downloader != null) {
			downloader.onResume();
		}
	}

	public static void onStart() {
		if (downloader != null) {
			downloader.onStart();
		}
	}

	public static void recycleBitmap(String key, ImageOption option) {
		if (downloader != null) {
			downloader.recycleBitmap(key, option);
		}
	}

	public static void recycleBitmap(List<String> keys) {
		if (downloader != null) {
			downloader.recycleBitmap(keys);
		}
	}

	public static void releaseMemory() {
		if (downloader != null) {
			downloader.releaseMemory();
		}
	}


	/**
	 * Returns null, after logging, when config has not run or the view is null, so callers must
	 * check the result before chaining on it.
	 */
	public static ImageRequest request(ImageView imageView) {
		ImageRequest request = null;
		if (downloader == null) {
			Log.e("ImageCool",
					"ERROR: Please first call ImageCool.config(...)");
		}
		
		else if (imageView == null) {
			Log.e("ImageCool", "ERROR: ImageView is null");
		} else {
			request = new ImageRequest(imageView);
		}
		
		return request;

	}

	public static void request(ImageView imageView, String url, ImageOption cfg) {
		// Unlike request(ImageView), a missing view or configuration is silently ignored here.
		if (imageView != null && downloader != null) {
			downloader.fetchImage(url, imageView, cfg);
		}
	}

	public static void setState(ImageDownloader.State ds) {
		if (downloader != null) {
			downloader.setDownloadStatus(ds);
		}
	}

}
