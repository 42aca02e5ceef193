/*
 * Builds an OpenUser from WeChat with two GET calls. The authorization code in AppConfig is
 * exchanged for an open id and tokens, and these then fetch the profile. Any failure leaves the
 * user null, and the listener then gets a toast instead of WECHAT_USER_LOADED.
 */
package api;

import com.telleza.android.ProgressHandler;
import com.telleza.android.AppConfig;
import com.telleza.android.bean.OpenUser;

import org.json.JSONObject;
import org.zw.android.framework.async.AsyncTaskHandler;
import org.zw.android.framework.async.AsyncTaskRunnable;
import org.zw.android.framework.http.HttpFactory;
import org.zw.android.framework.http.HttpRequest;
import org.zw.android.framework.http.ResponseBean;
import org.zw.android.framework.util.NetworkUtil;

class WeChatUserInfoTask extends AsyncTaskRunnable {

	private final ProgressHandler listener;

	WeChatUserInfoTask(AsyncTaskHandler handler, ProgressHandler listener) {
		super(handler);
		this.listener = listener;
	}

	@Override
	public boolean onStart() {
		// With no connection, the task sends NETWORK_UNAVAILABLE (only when a listener exists) and
		// returns false.
		if (!NetworkUtil.isNetworkConnected()) {
			if (listener != null) {
				listener.sendMessage(MessageCodes.NETWORK_UNAVAILABLE);
			}
			return false;
		}
		return true;
	}

	@Override
	public Object onProcessing() {
		OpenUser user = null;
		try {
			HttpRequest request = new HttpRequest("https://api.weixin.qq.com/sns/oauth2/access_token");
			request.addParameter("appid", "YOUR_WECHAT_APP_ID");
			request.addParameter("secret", "YOUR_WECHAT_APP_SECRET");
			request.addParameter("code", AppConfig.wechatAuthCode);
			request.addParameter("grant_type", "authorization_code");
			request.addHeaderParameter("Charset", "UTF-8");
			ResponseBean response = HttpFactory.doGet(request);
			if (response != null) {
				JSONObject object = new JSONObject(response.getResponse());
				user = new OpenUser();
				user.setPlatform(3);
				// getString throws if a field is missing, for example when the token call returns
				// an error object; the catch then clears the user.
				user.setOpenId(object.getString("openid"));
				user.setToken(object.getString("access_token"));
				user.setRefreshToken(object.getString("refresh_token"));

				request = new HttpRequest("https://api.weixin.qq.com/sns/userinfo");
				request.addParameter("access_token", user.getToken());
				request.addParameter("openid", user.getOpenId());
				request.addHeaderParameter("Charset", "UTF-8");
				response = HttpFactory.doGet(request);
				if (response != null) {
					// Turns each char back into a byte and decodes those bytes as UTF-8, which
					// recovers text such as nicknames when the body was read as ISO-8859-1.
					String json = new String(response.getResponse().getBytes("iso-8859-1"), "UTF-8");
					object = new JSONObject(json);
					// An errcode field marks a failed profile call, even though a body came back.
					if (object.has("errcode")) {
						user = null;
					} else {
						user.setIcon(object.getString("headimgurl"));
						// Only sex 1 maps to man; any other value, such as 0 or 2, maps to woman.
						user.setGender(object.getInt("sex") == 1 ? "man" : "woman");
						user.setNickname(object.getString("nickname"));
						user.setAddress(object.getString("province") + " " + object.getString("city"));
					}
				} else {
					user = null;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			user = null;
		}
		if (user != null) {
			listener.sendMessage(MessageCodes.WECHAT_USER_LOADED, user);
		} else {
			listener.showToast("获取微信用户信息失败");
		}
		return null;
	}
}
