/*
 * Thin logging wrapper: debug lines print only while AppConfig.debugMode is true, errors always
 * print, and a null message prints as "null".
 */
package com.telleza.android;

import android.util.Log;

/**
 * 日志输出, 只在调试模式下打印调试信息
 */
public final class AppLog {

	public static void logDebug(String tag, String msg) {
		if (AppConfig.debugMode) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	private AppLog() {
	}
}
