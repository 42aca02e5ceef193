// Plain stand-in for Umeng analytics' MobclickAgent (an analytics service, not rebuilt): records
// nothing and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
	private MobclickAgent() {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
