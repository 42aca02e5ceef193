package com.telleza.android.ui;

import com.tencent.connect.UserInfo;

import org.json.JSONObject;
import org.zw.android.framework.util.StringUtils;

/**
 * Handles the QQ login callback: checks the response, stores the token and openid on the Tencent
 * instance, and then asks for the user's profile.
 */
class QqAuthListener extends LoginActivity.BaseAuthListener {

	final LoginActivity activity;

	QqAuthListener(LoginActivity activity) {
		// BaseAuthListener is an inner class of LoginActivity, so its constructor has to be called
		// through an enclosing LoginActivity instance.
		activity.super();
		this.activity = activity;
	}

	public void onComplete(Object response) {
		// checkQQResponse returns null for a response it rejects, and that ends authorization with
		// a failure.
		JSONObject obj = activity.checkQQResponse(response);
		if (obj == null) {
			activity.endAuthorize(-1, "腾讯QQ授权失败");
		} else {
			activity.showHint("QQ 登录成功");
			// getString throws if a key is missing, and the catch turns that into a failure. All
			// three values must be non-empty before the token is set, because the profile request
			// reads it back through getQQToken.
			try {
				String token = obj
						.getString("access_token");
				String expires = obj
						.getString("expires_in");
				String openId = obj
						.getString("openid");
				if (!StringUtils.isEmpty(token)
						&& !StringUtils.isEmpty(expires)
						&& !StringUtils.isEmpty(openId)) {
					activity.mTencent.setAccessToken(token, expires);
					activity.mTencent.setOpenId(openId);
					UserInfo info = new UserInfo(activity.mActivity, activity.mTencent.getQQToken());
					info.getUserInfo(new QqUserInfoListener(this, openId, token));
				} else {
					activity.endAuthorize(-1, "获取用户资料失败");
				}
			} catch (Exception e) {
				activity.endAuthorize(-1, "腾讯QQ授权失败");
			}
		}
	}
}
