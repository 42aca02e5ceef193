/*
 * Parses the logged-in user, saves it in the session store and posts LOGIN_SUCCEEDED; a null user
 * sends the server's message.
 */
package api;

import api.ApiClient.ResponseHandler;
import app.storage.SessionManager;

import com.telleza.android.bean.UserBean;

class LoginHandler extends ResponseHandler
{
	private final String password;

	LoginHandler(String password)
	{
		this.password = password;
	}

	@Override
	public Object wrapper(String body)
	{
		try {
			UserBean user = ResponseParser.parseUserInfo(body);
			if (user != null) {
				// The caller's password is set before saving, so the stored user includes it.
				user.setPassword(password);
				SessionManager.saveUser(user, "1"); 
				sendMessage(MessageCodes.LOGIN_SUCCEEDED, user);
			} else {
				sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) { 
			sendErrorMessage("服务器错误[code=-1]"); 
		}
		return null;
	}
   
}
