/*
 * Saves the constructor's open-platform user and the parsed user, then sends LOGIN_SUCCEEDED; a
 * reply that parses to null sends the server's message.
 */
package api;

import com.telleza.android.bean.OpenUser;
import com.telleza.android.bean.UserBean;

import app.storage.SessionManager;

class LoginCallback extends ApiClient.ResponseCallback {

	private final OpenUser user;

	LoginCallback(OpenUser user) {
		this.user = user;
	}

	@Override
	public Object wrapper(String response) {
		try {
			// This local hides the field, so this.user below is the constructor's OpenUser.
			UserBean user = ResponseParser.parseUserWithTags(response);
			if (user != null) {
				SessionManager.saveOpenUser(this.user);
				SessionManager.saveUser(user, "2");
				sendMessage(MessageCodes.LOGIN_SUCCEEDED, user);
			} else {
				sendErrorMessage(ResponseParser.getMessage(response));
			}
		} catch (Exception e) {
			sendErrorMessage("登录服务器错误");
		}
		return null;
	}

}
