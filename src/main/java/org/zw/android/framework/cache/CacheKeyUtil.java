/*
 * Makes disk keys as lowercase hex MD5 digests of a url. A memory key is the disk key with the
 * image option's suffix appended, or the bare key when there is no option or suffix.
 */
package org.zw.android.framework.cache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Cache keys: the md5 of the url for the disk, plus the option's suffix for memory entries.
 */
public final class CacheKeyUtil {

	private CacheKeyUtil() {
	}

	public static String hashKeyForDisk(String key) {
		// A null url is hashed as an empty string.
		String value = key == null ? "" : key;
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// OR-ing in 0x100 and dropping the first character keeps a leading zero: byte 0x0A
				// becomes "10a", then "0a".
				sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// If MD5 is unavailable, the decimal hashCode serves as the key.
			return String.valueOf(value.hashCode());
		} catch (java.io.UnsupportedEncodingException e) {
			return String.valueOf(value.hashCode());
		}
	}

	public static String getCacheFullKey(String hashKey, ImageOption option) {
		String suffix = option != null ? option.getSuffix() : null;
		// The same url with different options yields different memory keys.
		return suffix == null ? hashKey : hashKey + suffix;
	}
}
