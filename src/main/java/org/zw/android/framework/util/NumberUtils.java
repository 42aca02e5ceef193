/*
 * Lenient string-to-number conversions that never throw and fall back to 0 or false.
 */
package org.zw.android.framework.util;

/**
 * 数字转换：解析失败时返回0或false
 */
public final class NumberUtils {

	private NumberUtils() {
	}

	/** "12" -> 12, "12.7" -> 12, null or "abc" -> 0 */
	public static int toInt(String str) {
		if (str != null) {
			String s = str.trim();
			try {
				return Integer.parseInt(s);
			} catch (NumberFormatException e) {
				try {
					// The second try accepts decimals and truncates toward zero: "-3.9" gives -3;
					// values beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE.
					return (int) Double.parseDouble(s);
				} catch (NumberFormatException e2) {
					// fall through
				}
			}
		}
		return 0;
	}

	public static double toDouble(String str) {
		if (str != null) {
			try {
				return Double.parseDouble(str.trim());
			} catch (NumberFormatException e) {
				// fall through
			}
		}
		return 0;
	}

	/** "true" (any case) or a non-zero number */
	public static boolean toBoolean(String str) {
		if (str == null) {
			return false;
		}
		String s = str.trim();
		return "true".equalsIgnoreCase(s) || toDouble(s) != 0;
	}
}
