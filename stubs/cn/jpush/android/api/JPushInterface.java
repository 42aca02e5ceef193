// Plain stand-in for JPush's JPushInterface (a push service with native code, not rebuilt): no
// connection is made, so init, resume/pause and the push switch do nothing. getUdid returns a
// stable id for this installation (ANDROID_ID, else a random id kept in the app's preferences).
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public final class JPushInterface {
	private JPushInterface() {
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void stopPush(Context context) {
	}

	public static void resumePush(Context context) {
	}

	public static String getUdid(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id != null && id.length() > 0) return id;
		SharedPreferences sp = context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
		id = sp.getString("udid", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("udid", id).apply();
		}
		return id;
	}
}
