package com.telleza.android.ui;

import com.telleza.android.bean.OpenUser;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Turns the QQ profile response into an OpenUser and hands it to open-platform login.
 */
class QqUserInfoListener implements IUiListener {

	final QqAuthListener parent;
	private final String openId;
	private final String accessToken;
	
	QqUserInfoListener(QqAuthListener parent, String openId, String accessToken) {
		this.parent = parent;
		this.openId = openId;
		this.accessToken = accessToken;
	}

	/**
	 * Cancelling ends authorization with status 0, while errors and bad responses use -1.
	 */
	public void onCancel() {
		parent.activity.endAuthorize(0, "获取用户资料失败");
	}

	public void onError(UiError error) {
		parent.activity.endAuthorize(-1, "获取用户资料失败");
	}

	/**
	 * openId and accessToken come from QqAuthListener, not from this response.
	 */
	public void onComplete(Object response) {
		JSONObject obj = parent.activity.checkQQResponse(response);
		if (obj == null) {
			parent.activity.endAuthorize(-1, "获取用户资料失败");
			return;
		}
		try {
			OpenUser openUser = new OpenUser();
			// Platform 1 marks a QQ user; WeiboUserInfoListener uses 2.
			openUser.setPlatform(1);
			openUser.setOpenId(openId);
			openUser.setToken(accessToken);
			openUser.setGender(obj.getString("gender"));
			openUser.setIcon(obj.getString("figureurl_qq_2"));
			openUser.setNickname(obj.getString("nickname"));
			String province = obj.getString("province");
			String city = obj.getString("city");
			if (province != null && city != null) {
				// The address joins the two fields with one space, so "Guangdong" and "Shenzhen"
				// give "Guangdong Shenzhen".
				openUser.setAddress(province + " " + city);
			}
			// Authorization is ended with success before login starts. Any exception while reading
			// fields ends it with failure instead of logging in.
			parent.activity.endAuthorize(1,
					null);
			parent.activity.loginByOpenUser(openUser);
		} catch (Exception e) {
			e.printStackTrace();
			parent.activity.endAuthorize(-1, "获取用户资料失败");
		}

	}

}
