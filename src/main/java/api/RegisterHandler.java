/*
 * Parses the registered user with tags, stores it in the session store with the caller's password
 * and posts REGISTERED.
 */
package api;

import api.ApiClient.ResponseHandler;
import app.storage.SessionManager;

import com.telleza.android.bean.UserBean;

class RegisterHandler extends ResponseHandler
{
	private final String password;

	RegisterHandler(String password)
	{
		this.password = password;
	}

	@Override
	public Object wrapper(String body)
	{
		try {
			UserBean user = ResponseParser.parseUserWithTags(body);
			if (user != null) {
				user.setPassword(password);
				SessionManager.saveUser(user, "1"); 
				sendMessage(MessageCodes.REGISTERED, user);
			} else {
				// A failed parse clears the stored session before the server's message is
				// reported, but a thrown exception leaves the session as it was.
				SessionManager.clearSession();
				sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) { 
			sendErrorMessage("服务器错误[code=-2]"); 
		}
		return null;
	}
   
}
