package org.zw.android.framework.db.core;

/**
 * SQL 参数
 */
public final class SQLiteParamUtils {

	private SQLiteParamUtils() {
	}

	/** Each value as text (null as "null"), for the "?" of the SQL. */
	public static String[] toParamemter(Object... args) {
		if (args == null) {
			return null;
		}
		String[] result = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			result[i] = String.valueOf(args[i]);
		}
		return result;
	}
}
