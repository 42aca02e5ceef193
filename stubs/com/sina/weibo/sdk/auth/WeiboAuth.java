// Plain stand-in for the Sina Weibo SDK's WeiboAuth: holds the app's auth settings.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}
}
