package org.zw.android.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public final class DateUtils {

	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
			"yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd" };

	private DateUtils() {
	}

	/** null date gives "" */
	public static String toDateString(Date date, String pattern) {
		if (date == null || pattern == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** null when the text does not match the pattern */
	public static Date toDate(String str, String pattern) {
		if (StringUtils.isEmpty(str) || pattern == null) {
			return null;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			format.setLenient(false);
			return format.parse(str.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Tries the common server formats; a plain number is epoch seconds (10 digits or fewer) or
	 * milliseconds.
	 */
	public static Date toDate(String str) {
		if (StringUtils.isEmpty(str)) {
			return null;
		}
		String s = str.trim();
		if (s.matches("\\d+")) {
			long t = Long.parseLong(s);
			return new Date(s.length() <= 10 ? t * 1000 : t);
		}
		for (String pattern : PATTERNS) {
			Date d = toDate(s, pattern);
			if (d != null) {
				return d;
			}
		}
		return null;
	}

	public static Date getCurrtentTimes() {
		return new Date();
	}
}
