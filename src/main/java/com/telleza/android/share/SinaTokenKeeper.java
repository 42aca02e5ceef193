/*
 * Stores a Weibo OAuth token's uid and access token in a private SharedPreferences file; a null
 * context or token is ignored without error.
 */
package com.telleza.android.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存新浪微博授权令牌
 */
public final class SinaTokenKeeper {

	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	private SinaTokenKeeper() {
	}

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		if (context == null || token == null) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// apply() updates the in-memory values at once and writes to disk in the background, so no
		// success or error comes back.
		pref.edit().putString("uid", token.getUid()).putString("access_token", token.getToken()).apply();
	}
}
