// Plain stand-in for Tencent Open SDK's QQToken: the access token and open id set on Tencent.
package com.tencent.connect.auth;

public class QQToken {
	String accessToken, expiresIn, openId;

	public QQToken(String accessToken, String expiresIn, String openId) {
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
		this.openId = openId;
	}
}
