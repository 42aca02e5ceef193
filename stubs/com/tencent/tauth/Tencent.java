// Plain stand-in for Tencent Open SDK's Tencent entry point (QQ sign-in and sharing, not rebuilt):
// with no QQ client, login and shareToQzone end at once in the listener's onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
	/** Error code the stand-in reports: the QQ client is not installed. */
	public static final int ERROR_NOT_INSTALLED = -6;

	private String accessToken, expiresIn, openId;

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ client not installed", null));
		return ERROR_NOT_INSTALLED;
	}

	/** The result comes on the UI thread, as the SDK's does, whichever thread shares. */
	public void shareToQzone(Activity activity, Bundle params, final IUiListener listener) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ client not installed", null));
			}
		});
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public QQToken getQQToken() {
		return new QQToken(accessToken, expiresIn, openId);
	}
}
