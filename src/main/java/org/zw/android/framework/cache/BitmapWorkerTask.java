/*
 * Loads one image for one ImageView on a background thread and shows it on the main thread.
 * doInBackground waits while the shared ImageDownloader is paused. It then reads the url's disk
 * cache entry, downloading into it first when missing, or decodes a non-http url as a local path.
 * The option's callback may replace the bitmap, and the result goes into the memory cache.
 * onPostExecute displays it only if the view still holds this task, then restarts queued tasks
 * with the same disk key. All tasks share the downloader's pause lock, exit flag, queue and cache.
 */
package org.zw.android.framework.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import org.zw.android.framework.cache.ImageDownloader.State;
import org.zw.android.framework.util.BitmapUtils;

final class BitmapWorkerTask extends DownloadAsyncTask<Object, Object, ResultDrawable> {
	/**
	 * Weak so a pending task does not keep the view alive; a collected view makes
	 * getAttachedImageView return null.
	 */
	private final WeakReference<ImageView> imageViewReference;
	final ImageDownloader downloader;
	String url;
	private ImageOption op;
	/**
	 * Disk cache key hashed from the url; tasks with equal keys share one cache entry and are
	 * released together in onPostExecute.
	 */
	private String key;
	public BitmapWorkerTask(ImageDownloader downloader, ImageView imageView, String url,
			ImageOption op) {
		super();
		this.downloader = downloader;
		imageViewReference = new WeakReference<ImageView>(imageView);
		this.url = url;
		this.op = op;
		key = CacheKeyUtil.hashKeyForDisk(url);
	}

	/**
	 * Returns the view only while its drawable is an AsyncDrawable pointing at this task, so a
	 * view rebound to another url by a later fetchImage gets null and no stale image.
	 */
	private ImageView getAttachedImageView() {
		ImageView imageView = imageViewReference.get();
		BitmapWorkerTask bitmapWorkerTask = ImageDownloader.getBitmapWorkerTask(imageView);

		if (this == bitmapWorkerTask) {
			return imageView;
		}
		return null;
	}

	@Override
	protected final ResultDrawable doInBackground(Object... params) {
		ResultDrawable result = new ResultDrawable(op);
		Bitmap bitmap = null;
		boolean exception = false;
		boolean removeFromQueue = true;
		boolean isHttp = url.indexOf("http://") == 0 || url.indexOf("https://") == 0;
		// 判断是否进入暂停
		synchronized (downloader.mPauseWorkLock) {
			// The loop re-checks after each wake because notifyAll from setPause(false) or
			// onCancelled wakes every waiter; a cancelled task leaves even while paused.
			while (downloader.mPauseWork && !isCancelled()) {
				try {
					downloader.mPauseWorkLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		if (!downloader.mExitTasksEarly && !isCancelled() && getAttachedImageView() != null) {
			if (isHttp) {
				try {
					if (downloader.mCache != null) {
						// get disk cache
						DiskLruCache.Snapshot snapshot = downloader.mCache.getSnapshot(key);
						// 判断用户中断
						if (snapshot == null && downloader.mStatus == State.STATE_ON) {
							DiskLruCache.Editor editor = downloader.mCache.editor(key);
							if (editor != null) {
								// downloadResourecAndDecode closes the editor stream before commit
								// or abort runs here.
								boolean downloadResult = downloader.downloadResourecAndDecode(this, url,
										key, op, editor.newOutputStream(0));
								if (downloadResult) {
									editor.commit();
								} else {
									editor.abort();
								}
								// Re-read after commit so the bitmap is decoded from the stored
								// file; after an abort it is null.
								snapshot = downloader.mCache.getSnapshot(key);
							} else {
								// 同一key正在写入，任务留在队列中等待重新加载
								removeFromQueue = false;
							}
						}
						// A snapshot still null here decodes nothing, so the view keeps the
						// placeholder held by its AsyncDrawable.
						if (snapshot != null) {
							bitmap = BitmapUtils.createBitmap(snapshot.getCleanFile(0)
									.getAbsolutePath(), op.getWidth(), op.getHeight());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Makes the result the error resource below instead of the decoded value.
					exception = true;
				}
			} else {
				bitmap = BitmapUtils.createBitmap(url, op.getWidth(), op.getHeight());
			}
		}
		// 回调处理
		if (op.getCallback() != null && bitmap != null) {
			Bitmap bit = null;
			// The size is passed as -1 here, and this runs for cache and local-file hits too, not
			// only after a download.
			op.getCallback().downloadCompleted(url, -1);
			bit = op.getCallback().handleBitmap(url, bitmap);
			// A null or identical return keeps the original; a different bitmap replaces it and
			// the original is recycled.
			if (bit != null && bit != bitmap) {
				bitmap.recycle();
				bitmap = bit;
			}
		}
		BitmapDrawable value = bitmap == null ? null : new RecyclingBitmapDrawable(
				downloader.mResources, bitmap);

		if (value != null && downloader.mCache != null) {
			// Add final bitmap to memory cache
			downloader.mCache.putBitmapToMemoryCache(url, value, op);
		}
		// decodeBitmapByResource gives null for an error id of 0.
		result.drawable = exception ? downloader.decodeBitmapByResource(op.getErrorResid()) : value;
		if (removeFromQueue) {
			downloader.removeTaskFromQueue(this);
		}
		return result;
	}
	/**
	 * Called by readInputStream on the worker thread; the four values reach onProgressUpdate on
	 * the main thread in this order.
	 */
	public final void downProgress(ImageCallback callback, String url, int max, int progress) {
		this.publishProgress(callback, url, max, progress);
	}
	@Override
	protected final void onCancelled(ResultDrawable result) {
		super.onCancelled(result);
		synchronized (downloader.mPauseWorkLock) {
			downloader.mPauseWorkLock.notifyAll();
		}
	}

	@Override
	protected final void onPostExecute(ResultDrawable result) {
		// A cancelled task or a set exit flag drops the result, so nothing is shown and same-key
		// tasks stay queued.
		if (isCancelled() || downloader.mExitTasksEarly) {
			result = null;
		}

		final ImageView imageView = getAttachedImageView();
		if (result != null && result.drawable != null) {
			if (imageView != null) {
				downloader.displayImageDrawable(url, imageView, result.drawable, result.option);
			}
			ArrayBlockingQueue<BitmapWorkerTask> queue = downloader.mQueue;
			List<BitmapWorkerTask> tasks = new ArrayList<BitmapWorkerTask>();
			for (BitmapWorkerTask bitmapWorkerTask : queue) {
				if (bitmapWorkerTask.key.equals(key)) {
					tasks.add(bitmapWorkerTask);
				}
			}
			// Removed before fetchImage queues fresh tasks for the same urls; BitmapWorkerTask
			// keeps Object equality, so removeAll leaves those new tasks in place.
			queue.removeAll(tasks);
			for (BitmapWorkerTask bitmapWorkerTask : tasks) {
				ImageView iv = bitmapWorkerTask.getAttachedImageView();
				if (iv != null) {
					downloader.fetchImage(bitmapWorkerTask.url, iv, bitmapWorkerTask.op);
				}
			}
			tasks.clear();
		}
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		// Values arrive as callback, url, max, progress, as packed by downProgress.
		if (values != null) {
			ImageCallback callback = (ImageCallback) values[0];
			String url = (String) values[1];
			int max = (Integer) values[2];
			int progress = (Integer) values[3];
			callback.downloadProgress(url, max, progress);
		}
	}
}
