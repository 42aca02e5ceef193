package org.zw.android.framework.cache;

/**
 * The framework's memory LRU cache; android.util.LruCache does the work.
 */
public class LruCache<K, V> extends android.util.LruCache<K, V> {

	public LruCache(int maxSize) {
		super(maxSize);
	}
}
