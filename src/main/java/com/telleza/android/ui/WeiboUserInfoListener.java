package com.telleza.android.ui;

import com.telleza.android.bean.OpenUser;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.User;

import org.zw.android.framework.util.StringUtils;

/**
 * Turns a Weibo profile response into an OpenUser and starts open-platform login with it.
 */
class WeiboUserInfoListener implements RequestListener {

	/**
	 * The OAuth token supplies the user id, used as openId, and the access token, since the
	 * profile response provides neither.
	 */
	private final Oauth2AccessToken token;
	final LoginWeiboAuthListener host;
	
	WeiboUserInfoListener(LoginWeiboAuthListener host, Oauth2AccessToken token) {
		this.host = host;
		this.token = token;
	}

	@Override
	public void onWeiboException(WeiboException e) {
		host.activity.endAuthorize(-1, "获取用户资料失败");

	}

	@Override
	public void onComplete(String response) {
		if (!StringUtils.isEmpty(response)) {
			User weiboUser = User.parse(response);
			OpenUser openUser = new OpenUser();
			openUser.setPlatform(2);
			openUser.setOpenId(token.getUid());
			openUser.setToken(token.getToken());
			openUser.setGender(weiboUser.gender);
			openUser.setIcon(weiboUser.avatar_hd);
			openUser.setNickname(weiboUser.name);
			// The Weibo location string is stored as the address as it is, with no province and
			// city joining as in the QQ path.
			openUser.setAddress(weiboUser.location);
			
			// Authorization is ended with success before login is started.
			host.activity.endAuthorize(1, null);
			host.activity.loginByOpenUser(openUser);

		} else {
			host.activity.endAuthorize(-1, "获取用户资料失败");
		}

	}
}
