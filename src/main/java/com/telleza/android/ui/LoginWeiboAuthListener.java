/*
 * Handles the Weibo OAuth result for login. A valid token is saved with SinaTokenKeeper and used
 * to fetch the user's profile through UsersAPI, with WeiboUserInfoListener receiving the reply. An
 * invalid token or an exception ends authorization with code -1, and a cancel ends it with code 0.
 */
package com.telleza.android.ui;

import android.os.Bundle;

import com.telleza.android.share.SinaTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.UsersAPI;

class LoginWeiboAuthListener implements WeiboAuthListener{
	final LoginActivity activity;LoginWeiboAuthListener(LoginActivity activity){this.activity = activity;}
	@Override
	public void onWeiboException(WeiboException arg0) {
		activity.endAuthorize(-1,"新浪微博认证失败");
	}
	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        if(accessToken.isSessionValid()) {
        	// The token is saved before the profile request, so it is already stored when
        	// WeiboUserInfoListener runs.
        	SinaTokenKeeper.writeAccessToken(activity.mActivity, accessToken);
        	UsersAPI usersAPI = new UsersAPI(accessToken);
        	// Weibo returns the uid as a string, but UsersAPI.show takes a long, for example
        	// "12345" becomes 12345L.
        	long uid = Long.parseLong(accessToken.getUid());
        	usersAPI.show(uid, new WeiboUserInfoListener(this,accessToken));
        } else {
        	activity.endAuthorize(-1,"新浪微博认证失败");
        }
	}

	@Override
	public void onCancel() {
		activity.endAuthorize(0,"取消新浪微博认证");
	}
}
