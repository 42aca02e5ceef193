package app.storage;

import java.util.HashMap;
import java.util.Map;

import org.zw.android.framework.util.StringUtils;

/**
 * 内存缓存工具类
 * 
 * 
 */
public final class MemoryCache {

	 //缓存
	private static Map<String, Object> entries = new HashMap<String, Object>();

	private MemoryCache() {

	}

	public static void clear() {
		entries.clear();
	}

	/**
	 * @Title: put
	 * @Description: 添加
	 * @param key
	 * @param obj
	 */
	public static void put(String key, Object obj) {
		// Null or empty keys are silently ignored. A null value is stored, but reads back the same
		// as a missing key.
		if (isKeyValid(key)) {
			entries.put(key, obj);
		}
	}

	/**
	 * @Title: remove
	 * @Description: 移除
	 * @param key
	 */
	public static void remove(String key) {
		if (isKeyValid(key)) {
			entries.remove(key);
		}
	}
	
	/**
	 * @Title: get
	 * @Description: 获取对象
	 * @param key
	 */
	public static <T> T get(String key) {
		T obj = null;
		try {
			if (isKeyValid(key)) {
				// The cast is unchecked. A mismatched T throws ClassCastException at the caller's
				// assignment, outside this try.
				obj = (T) entries.get(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * @Title: isKeyValid
	 * @Description: 验证Key
	 * @param key
	 */
	private static boolean isKeyValid(String key) {
		return !StringUtils.isEmpty(key);
	}
}
