// Plain stand-in for the Sina Weibo SDK's UsersAPI (the Weibo open API is not called): show()
// ends at once in the listener's onWeiboException.
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {
	public UsersAPI(Oauth2AccessToken token) {
	}

	public void show(long uid, RequestListener listener) {
		listener.onWeiboException(new WeiboException("Weibo API not available"));
	}
}
