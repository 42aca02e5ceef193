/*
 * Keeps decoded bitmap drawables in a byte-bounded LRU memory cache, with a static map of weak
 * references that lets entries leaving the LRU be revived while they are still referenced
 * elsewhere and not recycled, and wraps a disk LRU cache for file storage. Memory keys combine the
 * hashed key with the ImageOption, while disk keys are the hashed key alone, so one disk file
 * serves every option. A single instance is made through createImageData, and drawables are
 * released on one background thread so releases run one at a time. When the disk cache fails to
 * open it stays null, and the disk methods either fall back or catch the error.
 */
package org.zw.android.framework.cache;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.zw.android.framework.util.StringUtils;

/**
 * Memory cache for bitmap drawables, backed by a disk cache.
 * Entries dropped from the memory cache stay findable in an unbound cache while a view still holds them.
 */

public final class RecyclingMemoryCache {
	
	/**
	 * Set by the first createImageData call; the arguments of later calls are ignored.
	 */
	private static RecyclingMemoryCache _instance = null;
	private static ExecutorService mSingleExecutor = Executors.newSingleThreadExecutor();
	
	private LruCache<String, BitmapDrawable> mMemoryCache;
	private DiskLruCache mDiskLruCache;
	
	/**
	 * Static, so it is shared by every instance; it is cleared when an instance's disk cache
	 * opens.
	 */
	protected static final LinkedHashMap<String, WeakReference<BitmapDrawable>> mUnboundCache = new LinkedHashMap<String, WeakReference<BitmapDrawable>>();
	
	private RecyclingMemoryCache(Context context, 
			String diskCacheDirName, int appVersion, int memoryCacheSize){

		// memoryCacheSize is a byte budget because sizeOf reports bitmap bytes; for example, a
		// 100×100 ARGB_8888 bitmap counts as 40000.
		mMemoryCache = new LruCache<String, BitmapDrawable>(memoryCacheSize) {
			// Evicted entries stay findable through the unbound cache, held weakly.
			@Override
			protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
					// Every entry the LRU cache reports as removed is kept here weakly, so a later
					// lookup can revive it while a view still holds it and its bitmap is not yet
					// recycled, and the byte budget is kept.
					mUnboundCache.put(key, new WeakReference<BitmapDrawable>(oldValue));
			}
			// Measuring the size of the entry.
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				return value.getBitmap().getByteCount();
			}
		};
		
		try {
			File diskCacheDir = getDiskCacheDir(context, diskCacheDirName);
			if (!diskCacheDir.exists()) {
				diskCacheDir.mkdirs();
			}
			// disk cache limited to 1 GB
			mDiskLruCache = DiskLruCache.open(diskCacheDir, appVersion, 
					1, 1073741824L);
			
			mUnboundCache.clear();
		} catch (IOException e) {
			// On failure mDiskLruCache stays null and mUnboundCache is not cleared; the methods
			// below that test for null then fall back to null, zero or an IOException.
			e.printStackTrace();
		}
	}
	
	protected static RecyclingMemoryCache createImageData(Context context, 
			String diskCacheDirName, int appVersion, int memoryCacheSize) {
		
		if (_instance == null) {
			_instance = new RecyclingMemoryCache(context, diskCacheDirName, 
					appVersion, memoryCacheSize);
		}
		return _instance;
	}
	
	/**
	 * Looks in the memory cache first, then in the weak map; a live, unrecycled drawable found
	 * there is put back into the LRU, and a recycled one is dropped from the map. A cleared weak
	 * reference yields null but leaves its map entry in place.
	 */
	private BitmapDrawable getBitmapByCacheKey(String cacheKey) {
		BitmapDrawable drawable = mMemoryCache.get(cacheKey);
		if (drawable == null) {
			WeakReference<BitmapDrawable> ref = mUnboundCache.get(cacheKey);
			drawable = ref != null ? ref.get() : null;
			if (drawable != null) {
				if (!drawable.getBitmap().isRecycled()) {
					mMemoryCache.put(cacheKey, drawable);
				} else {
					mUnboundCache.remove(cacheKey);
					drawable = null;
				}
			}
		}
		return drawable;
	}
	
	/***
	 * Get the directory where the download cache exists
	 **/
	private File getDiskCacheDir(Context context, String uniqueName) {
		File dir = null;
		// Uses the external cache when storage is mounted or not removable, otherwise the app's
		// internal cache directory.
		String cachePath = 
				Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
				!Environment.isExternalStorageRemovable() ? 
				context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();

		dir = new File(cachePath + File.separator + uniqueName);
		return dir;
	}

	// Releases the drawable on the single background thread
	protected static void releaseDrawable(final BitmapDrawable drawable) {
		mSingleExecutor.execute(new Runnable() {

			@Override
			public void run() {
				// A null drawable or a plain BitmapDrawable fails this test, so the task does
				// nothing; a drawable still in use is also left alone.
				if (drawable instanceof RecyclingBitmapDrawable) {
					RecyclingBitmapDrawable recyclingDrawable = (RecyclingBitmapDrawable) drawable;
					if (!recyclingDrawable.isInUse()) {
						recyclingDrawable.destoryDrawable();
					}
				}
			}
		});
	}
	
	protected final void removeFromMemoryCache(final String key, ImageOption option) {
		// Same key form as findBitmapFromMemoryCache and putBitmapToMemoryCache: the hashed key
		// plus the option.
		final String hashKey = CacheKeyUtil.getCacheFullKey(CacheKeyUtil.hashKeyForDisk(key), option); 
		
		mMemoryCache.remove(hashKey);
		// Cleared after the LRU removal so that, if that removal passes the entry to entryRemoved,
		// the weak copy does not linger. Nothing is released here, unlike in recycleBitmap.
		mUnboundCache.remove(hashKey);
	}
	
	public final BitmapDrawable findBitmapFromMemoryCache(String url, ImageOption option) {
		
		return getBitmapByCacheKey(
				CacheKeyUtil.getCacheFullKey(CacheKeyUtil.hashKeyForDisk(url), option));
	}
	
	
	protected final DiskLruCache.Editor editor(String key) throws IOException {
		// null from edit means another edit of the key is open, so a missing disk cache throws.
		if (mDiskLruCache == null) {
			throw new IOException("disk cache is not open");
		}
		return mDiskLruCache.edit(key);
	}


	/**
	 * Returns null both when the disk cache never opened and when the store has no entry for the
	 * key.
	 */
	protected final DiskLruCache.Snapshot getSnapshot(String key) throws IOException {
		if (mDiskLruCache == null) {
			return null;
		}
		return mDiskLruCache.get(key);
	}
	
	public final void recycleBitmap(String baseKey, ImageOption option) {
		// Empty keys are ignored; the LRU entry and any weakly held copy are each handed to
		// releaseDrawable, where a null result is a no-op.
		if (!StringUtils.isEmpty(baseKey)) {
			String hashKey = CacheKeyUtil.getCacheFullKey(CacheKeyUtil.hashKeyForDisk(baseKey), option); 
			releaseDrawable(mMemoryCache.remove(hashKey));
			WeakReference<BitmapDrawable> ref = mUnboundCache.remove(hashKey);
			releaseDrawable(ref != null ? ref.get() : null);
		}
	}

	protected final void flushCache() {
		if (mDiskLruCache != null) {
			try {
				mDiskLruCache.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	protected final long memorySize() {
		// In the units sizeOf reports, that is bitmap bytes.
		return mMemoryCache.size();
	}
	
	protected final void deleteCacheFiles() {
		try {
			mDiskLruCache.clearDiskFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected final long diskFileSize() {
		if (mDiskLruCache == null) {
			return 0;
		}
		return mDiskLruCache.size();
	}
	
	public final void deleteFile(String originKey, ImageOption option) {
		if ( !StringUtils.isEmpty(originKey) ) {
			// Disk entries use the hash without the option, so this deletes the file for every
			// option, while recycleBitmap clears only the memory entry for the given option.
			String md5Key = CacheKeyUtil.hashKeyForDisk(originKey);
			recycleBitmap(originKey, option);
			try {
				mDiskLruCache.remove(md5Key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final String getBitmapCachePath(String key) {
		String path = null;
		String md5Key = CacheKeyUtil.hashKeyForDisk(key);
		try {
			DiskLruCache.Snapshot snapshot = getSnapshot(md5Key);
			if (snapshot != null) {
				// Index 0 because the disk cache is opened with one value per entry.
				path = snapshot.getCleanFile(0).getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	protected final void putBitmapToMemoryCache(String originKey, BitmapDrawable drawable, ImageOption option) {
		String md5Key = CacheKeyUtil.hashKeyForDisk(originKey);
		String fullKey = CacheKeyUtil.getCacheFullKey(md5Key, option);
		
		// A live entry under the same key wins; the new drawable is then neither stored nor marked
		// as cached.
		if (getBitmapByCacheKey(fullKey) == null) {
			// The cached mark uses the disk key, without the option.
			if (RecyclingBitmapDrawable.class.isInstance(drawable)) {
				((RecyclingBitmapDrawable)drawable).setIsCached(md5Key, true);
			}
			
			mMemoryCache.put(fullKey, drawable);
		}
	}
	
	protected final void release() {
		try {
			// If evictAll reports entries through entryRemoved, they land in the weak map and are
			// released by the loop below.
			mMemoryCache.evictAll();
			for (WeakReference<BitmapDrawable> ref : mUnboundCache.values()) {
				releaseDrawable(ref.get());
			}
			mUnboundCache.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
