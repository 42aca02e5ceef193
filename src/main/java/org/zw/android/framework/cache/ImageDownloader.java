/*
 * Binds images to ImageViews through one shared instance. fetchImage shows a placeholder, then
 * either displays a memory-cache hit or places an AsyncDrawable on the view, queues a
 * BitmapWorkerTask in mQueue and runs it on the dual-thread executor. The tasks read mCache, the
 * pause flag and lock, the exit flag, mStatus and mQueue directly. downloadResourecAndDecode and
 * readInputStream stream an HTTP GET into a disk-cache editor or a buffer and report progress
 * through the task. The lifecycle calls steer workers: onPause holds them, onResume wakes them,
 * onDestory makes them drop results, and downloadBitmap loads one bitmap on the calling thread.
 */
package org.zw.android.framework.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import org.zw.android.framework.log.Debug;
import org.zw.android.framework.util.BitmapUtils;
import org.zw.android.framework.util.StringUtils;

/**
 * ImageDownloader
 * </p>
 * 
 * 主要功能：<br/>
 * 1.设置图片数据缓存的最大内存<br/>
 * 2.设置图片数据缓存的SD卡容量<br/>
 * 3.支持自定义图片数据缓存的SD卡目录
 * 
 */
public final class ImageDownloader {
	private static final String HTTP_HEADER = "http://";

	// 超时时长TIME_OUT
	private static final int TIME_OUT = 6000;
	// 队列中最多容纳条数
	private static final int MAX_QUEUE = 120;

	/**
	 * Null until open creates it; getDownloader returns this field as is.
	 */
	private static ImageDownloader _instance;
	RecyclingMemoryCache mCache;
	/**
	 * Set by onDestory, cleared by onStart and onResume; while set, workers skip loading and
	 * onPostExecute drops results.
	 */
	boolean mExitTasksEarly = false;
	/**
	 * Written only inside mPauseWorkLock by setPause; workers wait on the lock while it is true.
	 */
	protected boolean mPauseWork = false;
	final Object mPauseWorkLock = new Object();
	Resources mResources;
	/**
	 * Checked only by BitmapWorkerTask, before downloading a missing disk entry.
	 */
	State mStatus = State.STATE_ON;
	/**
	 * Holds tasks from start until they finish or are restarted; when all 120 slots are taken,
	 * offer returns false and the task still runs without being queued.
	 */
	final ArrayBlockingQueue<BitmapWorkerTask> mQueue = new ArrayBlockingQueue<BitmapWorkerTask>(
			MAX_QUEUE);
	/**
	 * Decoded placeholder and error bitmaps by resource id; entries are kept for the downloader's
	 * life.
	 */
	private final Map<Integer, Bitmap> defMap = new HashMap<Integer, Bitmap>();

	/**
	 * Only a value of zero or below becomes 2 * 1024 * 1024 = 2097152 bytes; a positive value is
	 * kept as given.
	 */
	private ImageDownloader(Context context, String path, int memorySize,
			int diskSize) {
		// 适应最小缓存空间（memorySize至少2M）
		if (memorySize <= 0)
			memorySize = 2 * 1024 * 1024;
		mResources = context.getResources();
		mCache = RecyclingMemoryCache.createImageData(context, path, diskSize,
				memorySize);
	}

	/**
	 * Sets only the layout height so the view keeps the bitmap's aspect at the given width, with
	 * integer math: an 800x600 bitmap and viewWidth 400 give 600 * 400 / 800 = 300. A width of 0
	 * or above 480 leaves the layout unchanged.
	 */
	private void autoAdjustment(ImageView imageView, BitmapDrawable bitmap,
			int viewWidth, int viewHeight) {
		// 判断是否需要动态调整大小（1.原图是否为空 2.viewWidth大于0并且小于等于480）
		if (bitmap != null) {
			int bitmapWidth = bitmap.getBitmap().getWidth();
			int bitmapHeight = bitmap.getBitmap().getHeight();
			if (viewWidth > 0 && viewWidth <= 480) {
				ViewGroup.LayoutParams lp = imageView.getLayoutParams();
				lp.height = bitmapHeight * viewWidth / bitmapWidth;
				imageView.setLayoutParams(lp);
			}
		}
	}

	/**
	 * True tells fetchImage to start a task: the view has no task, or its task was for another url
	 * and is now cancelled. False when the view already loads the same url.
	 */
	private static boolean cancelPotentialWork(String url,
			ImageView imageView) {
		boolean result = true;
		BitmapWorkerTask task = getBitmapWorkerTask(imageView);

		if (task != null) {
			if (task.url == null || !task.url.equals(url)) {
				task.cancel(true);
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Returns null for id 0; otherwise wraps the cached or freshly decoded bitmap, and still
	 * returns a drawable when decoding gave a null bitmap.
	 */
	final BitmapDrawable decodeBitmapByResource(int defResid) {
		BitmapDrawable result = null;
		if (defResid != 0) {
			Bitmap b = defMap.get(defResid);
			if (b == null) {
				try {
					b = BitmapFactory.decodeResource(mResources, defResid);
					defMap.put(defResid, b);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			result = new BitmapDrawable(mResources, b);
		}
		return result;
	}

	final void displayImageDrawable(String url, ImageView imageView,
			BitmapDrawable resultDrawable, ImageOption option) {
		// 自动调整大小
		autoAdjustment(imageView, resultDrawable, option.getViewWidth(),
				option.getViewHeight());
		imageView.setBackgroundDrawable(null);
		if (option.getCallback() != null)
			option.getCallback().prepareDisplay(url);
		// The fade runs from transparent to the image over getFadeDuration milliseconds.
		if (option.isFadeIn()) {
			// 加入淡入效果
			TransitionDrawable fadeInDrawable = new TransitionDrawable(
					new Drawable[] {
							new ColorDrawable(android.graphics.Color.TRANSPARENT),
							resultDrawable });
			fadeInDrawable.startTransition(option.getFadeDuration());
			imageView.setImageDrawable(fadeInDrawable);
		} else {
			imageView.setImageDrawable(resultDrawable);
		}
	}

	/**
	 * Returns true only if at least one byte reached out. Any failure, including a connect or read
	 * timeout after TIME_OUT ms, is swallowed and gives false, so the caller aborts the cache
	 * edit. out is closed in every case, also when a failed connection never reaches
	 * readInputStream.
	 */
	final boolean downloadResourecAndDecode(BitmapWorkerTask wkt, String url,
			String key, ImageOption op, OutputStream out) {
		boolean result = false;
		if (url == null) {
			return result;
		}
		Debug.d("ImageDownloader", "downloadResourecAndDecode : url = " + url
				+ "  key=" + key);
		InputStream inputStream = null;
		try {
			// A URL that does not open an HttpURLConnection fails the cast below; that exception
			// is caught like any other and gives false.
			URL mUrl = new URL(url.trim());
			HttpURLConnection urlConnection;
			urlConnection = (HttpURLConnection) mUrl.openConnection();

			urlConnection.setConnectTimeout(TIME_OUT);
			urlConnection.setReadTimeout(TIME_OUT);
			urlConnection.setRequestMethod("GET");
			urlConnection.connect();
			inputStream = urlConnection.getInputStream();
			// -1 when the server sends no length; readInputStream then reports no percentages.
			int contentSize = urlConnection.getContentLength();
			result = readInputStream(wkt, url, contentSize, inputStream, op,
					out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * null for a null view or one whose drawable is not an AsyncDrawable, such as a placeholder or
	 * a finished image.
	 */
	static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
		BitmapWorkerTask result = null;

		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				AsyncDrawable downloadedDrawable = (AsyncDrawable) drawable;
				result = downloadedDrawable.getBitmapWorkerTask();
			}
		}
		return result;
	}

	public static ImageDownloader getDownloader() {
		return _instance;
	}

	private void insertTaskIntoQueue(BitmapWorkerTask task) {
		mQueue.offer(task);
	}

	/**
	 * Only the first call creates the instance; later calls return it and ignore their arguments.
	 */
	public static ImageDownloader open(Context context, String path,
			int memorySize, int diskSize) {
		if (_instance == null) {
			_instance = new ImageDownloader(context, path, memorySize, diskSize);
		}
		return _instance;
	}

	/**
	 * Copies the body in 8192-byte chunks into out, writing and flushing each chunk, and reports a
	 * percentage only when it changes. Both streams are closed in finally, and exceptions pass on
	 * to the caller.
	 */
	private final boolean readInputStream(BitmapWorkerTask wkt, String url,
			int contentSize, InputStream inputStream, ImageOption op,
			OutputStream out) throws IOException {
		boolean result = false;
		ImageCallback cb = op.getCallback();
		int bytesRead = -1;
		int readSize = 8192;
		byte[] buffer = new byte[readSize];

		try {
			int progress = 0;
			int receiveTotal = 0;
			int percent = 0;

			if (cb != null) {
				cb.downloadStart(url, contentSize);
			}

			while ((bytesRead = inputStream.read(buffer)) != -1) {
				receiveTotal += bytesRead;
				percent = 0;
				if (contentSize > 0) {
					// Example: contentSize 20000 and a first chunk of 8192 bytes give 40.96,
					// truncated to 40; the guard above avoids dividing by an unknown length.
					percent = (int) (((float) receiveTotal / (float) contentSize) * 100f);
				}
				if (out != null) {
					out.write(buffer, 0, bytesRead);
					out.flush();
				}
				if (percent != progress) {
					progress = percent;
					if (cb != null) {
						wkt.downProgress(cb, url, contentSize, progress);
					}
				}
				// Set after the first chunk, since read returns -1 or at least one byte for this
				// buffer.
				result = true;
			}

			if (cb != null) {
				cb.downloadCompleted(url, contentSize);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (out != null) {
				out.close();
			}
			if (inputStream != null) {
				inputStream.close();
			}
		}
		return result;
	}

	final void removeTaskFromQueue(BitmapWorkerTask task) {
		mQueue.remove(task);
	}

	/**
	 * Does nothing if the flag already equals pause; notifyAll runs only on unpause, waking
	 * workers in their wait loop.
	 */
	private void setPause(boolean pause) {
		if (this.mPauseWork != pause) {
			synchronized (mPauseWorkLock) {
				this.mPauseWork = pause;
				if (!this.mPauseWork) {
					mPauseWorkLock.notifyAll();
				}
			}
		}
	}

	/**
	 * 获取磁盘缓存文件大小（单位Byte）
	 * 
	 * @return
	 */
	public final long cacheFileSize() {
		return mCache != null ? mCache.diskFileSize() : 0;
	}

	/**
	 * 获取内存缓存对象大小（单位Byte）
	 * 
	 * @return
	 */
	public final long cacheMemorySize() {
		return mCache != null ? mCache.memorySize() : 0;
	}

	/**
	 * 清理缓存文件
	 */
	public final void clearData() {
		if (mCache != null) {
			mCache.deleteCacheFiles();
		}
	}

	/**
	 * 删除一份图片缓存(磁盘缓存)
	 * 
	 * @param url
	 */
	public final void deleteBitmap(String url) {
		if (mCache != null) {
			mCache.deleteFile(url, ImageOption.defOption);
		}
	}

	/**
	 * 加载图片
	 * 
	 * @param url
	 *            图片url
	 * @param imageView
	 * @param op
	 */
	public final void fetchImage(String url, ImageView imageView,
			ImageOption op) {
		// A null option falls back to the shared default.
		if (op == null) {
			op = ImageOption.defOption;
		}
		// Placeholder comes from the resource id first, then from the default bitmap.
		BitmapDrawable defdrawable = decodeBitmapByResource(op
				.getDefaultResid());
		if (defdrawable == null && op.getDefaultBitmap() != null) {
			defdrawable = new BitmapDrawable(op.getDefaultBitmap());
		}
		if (defdrawable != null) {
			// Shown at once, even when a memory hit below replaces it.
			imageView.setImageDrawable(defdrawable);
		}
		// An empty url leaves only the placeholder and starts nothing.
		if (StringUtils.isEmpty(url)) {
			return;
		}
		BitmapDrawable resutlDrawable = null;
		if (mCache != null) {
			resutlDrawable = mCache.findBitmapFromMemoryCache(url, op);
		}

		if (resutlDrawable != null) {
			// 判断是否已经回收
			if (!resutlDrawable.getBitmap().isRecycled()) {
				displayImageDrawable(url, imageView, resutlDrawable, op);
				return;
			} else {
				mCache.removeFromMemoryCache(url, op);
			}
		}

		// 是否开启BitmapWorkerTask
		if (cancelPotentialWork(url, imageView)) {
			final BitmapWorkerTask task = new BitmapWorkerTask(this, imageView,
					url, op);
			// The view must hold this drawable before the task runs, because the task's
			// getAttachedImageView checks it before loading and again before displaying.
			final AsyncDrawable downloadedDrawable = new AsyncDrawable(
					mResources, defdrawable != null ? defdrawable.getBitmap()
							: null, task);
			imageView.setImageDrawable(downloadedDrawable);
			// 将task放入队列中
			insertTaskIntoQueue(task);
			// 使用双线程执行器
			task.executeOnExecutor(DownloadAsyncTask.DUAL_THREAD_EXECUTOR);
		}
	}

	/**
	 * 刷新缓存
	 */
	public final void flushCache() {
		mCache.flushCache();
	}

	/**
	 * 获取指定url的图片路径
	 * 
	 * @param url
	 * @return
	 */
	public final String getBitmapCachePath(String url) {
		return mCache != null ? mCache.getBitmapCachePath(url) : null;
	}

	/**
	 * 获取内存缓存中图片
	 * 
	 * @param url
	 * @return
	 */
	public final Bitmap getBitmapFromCache(String url) {
		Bitmap result = null;
		if (!StringUtils.isEmpty(url) && mCache != null) {
			BitmapDrawable drawable = mCache.findBitmapFromMemoryCache(url,
					ImageOption.defOption);
			if (drawable != null)
				result = drawable.getBitmap();
		}
		return result;
	}

	/**
	 * 获取内存缓存图片，通过ImageOption设置图片相关参数
	 * 
	 * @param url
	 * @param op
	 * @return
	 */
	public final Bitmap getBitmapFromCache(String url, ImageOption op) {
		Bitmap result = null;
		if (!StringUtils.isEmpty(url) && mCache != null) {
			BitmapDrawable drawable = mCache.findBitmapFromMemoryCache(url, op);
			if (drawable != null)
				result = drawable.getBitmap();
		}
		return result;
	}

	public final DiskLruCache.Editor getCacheEditor(String url) throws IOException {
		DiskLruCache.Editor edt = null;
		if (!StringUtils.isEmpty(url)) {
			// Same hash as BitmapWorkerTask uses, so editor and snapshot address the entry the
			// workers read and write.
			String key = CacheKeyUtil.hashKeyForDisk(url);
			edt = mCache != null ? mCache.editor(key) : null;
		}
		return edt;
	}

	public final DiskLruCache.Snapshot getCacheSnapshot(String url)
			throws IOException {
		DiskLruCache.Snapshot snapshot = null;
		if (!StringUtils.isEmpty(url)) {
			String key = CacheKeyUtil.hashKeyForDisk(url);
			snapshot = mCache != null ? mCache.getSnapshot(key) : null;
		}
		return snapshot;
	}

	public final State getDownloadStatus() {
		return mStatus;
	}

	/**
	 * Calls cancel(true) on every queued task, then empties the queue; tasks that never got a slot
	 * are not reached.
	 */
	public final void onCancelTask() {
		ArrayBlockingQueue<BitmapWorkerTask> q = mQueue;
		for (BitmapWorkerTask bitmapWorkerTask : q) {
			bitmapWorkerTask.cancel(true);
		}
		q.clear();
	}

	/**
	 * Only sets the flag; tasks already past their start check keep running, but onPostExecute
	 * drops their results.
	 */
	public final void onDestory() {
		mExitTasksEarly = true;
	}

	public final void onPause() {
		// Workers block at the start of doInBackground until onResume; the cache is flushed as
		// well.
		setPause(true);
		if (mCache != null) {
			mCache.flushCache();
		}
	}

	public final void onResume() {
		mExitTasksEarly = false;
		setPause(false);
	}

	public final void onStart() {
		mExitTasksEarly = false;
	}

	/**
	 * 回收内存图片
	 * 
	 * @param url
	 * @param op
	 */
	public final void recycleBitmap(String url, ImageOption op) {
		if (mCache != null) {
			mCache.recycleBitmap(url, op);
		}
	}

	/**
	 * 回收内存图片
	 * 
	 * @param url
	 */
	public final void recycleBitmap(List<String> url) {
		if (url != null && !url.isEmpty()) {
			for (String string : url) {
				// Each url is passed with a null option.
				recycleBitmap(string, null);
			}
		}
	}

	public final void releaseMemory() {
		if (mCache != null) {
			mCache.release();
		}
	}

	/**
	 * Loads the bitmap of url on the calling thread (not the main one): memory cache, then disk
	 * cache, then the network (local paths are decoded directly). isSync keeps the download in
	 * the disk cache; otherwise it is decoded from memory. null on failure.
	 */
	public final Bitmap downloadBitmap(String url, boolean isSync) {
		if (StringUtils.isEmpty(url)) {
			return null;
		}
		// The memory lookup uses the default option.
		Bitmap cached = getBitmapFromCache(url);
		if (cached != null && !cached.isRecycled()) {
			return cached;
		}
		ImageOption op = ImageOption.defOption;
		if (url.indexOf(HTTP_HEADER) != 0 && url.indexOf("https://") != 0) {
			return BitmapUtils.createBitmap(url, op.getWidth(), op.getHeight());
		}
		try {
			String key = CacheKeyUtil.hashKeyForDisk(url);
			// A queued task of the same url that found the cache edit open would wait for a restart
			// that only a task's own download brings, so the edit is left to that task.
			boolean taskQueued = false;
			for (BitmapWorkerTask task : mQueue) {
				taskQueued |= task.url.equals(url);
			}
			// Writes to the disk cache only when isSync, a cache exists and no queued task has
			// this url; otherwise the download goes to memory below.
			if (isSync && mCache != null && !taskQueued) {
				DiskLruCache.Snapshot snapshot = mCache.getSnapshot(key);
				if (snapshot == null) {
					DiskLruCache.Editor editor = mCache.editor(key);
					// A null editor means another edit of this key is open; nothing is downloaded,
					// and the result depends on whether that edit has committed by the snapshot
					// read.
					if (editor != null) {
						if (downloadResourecAndDecode(null, url, key, op, editor.newOutputStream(0))) {
							editor.commit();
						} else {
							editor.abort();
						}
					}
					snapshot = mCache.getSnapshot(key);
				}
				return snapshot == null ? null : BitmapUtils.createBitmap(snapshot
						.getCleanFile(0).getAbsolutePath(), op.getWidth(), op.getHeight());
			}
			// This copy is stored in neither cache and is decoded at full size, without the
			// option's width and height.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (downloadResourecAndDecode(null, url, key, op, out)) {
				byte[] data = out.toByteArray();
				return BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 下载开关：STATE_OFF 时只使用缓存 */
	public enum State {
		STATE_ON, STATE_OFF
	}

	public final void setDownloadStatus(State status) {
		// A null status is ignored and the current one kept.
		if (status != null)
			this.mStatus = status;
	}
}
