/*
 * Null-tolerant string checks on precompiled regular expressions; every check returns false for
 * null.
 */
package org.zw.android.framework.util;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public final class StringUtils {

	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	// 6-16位可见字符（不含空格）
	private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,16}$");

	private StringUtils() {
	}

	/** null or only whitespace */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 11位手机号，以1开头 */
	public static boolean isPhone(String str) {
		return str != null && PHONE.matcher(str.trim()).matches();
	}

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str.trim()).matches();
	}

	public static boolean isPassword(String str) {
		// Unlike the phone and email checks, the password is not trimmed, so a leading or trailing
		// space fails.
		return str != null && PASSWORD.matcher(str).matches();
	}

	public static String toNotNullString(String str) {
		return str == null ? "" : str;
	}
}
