/*
 * Handles the avatar upload reply. A returned avatar string is written into the current session
 * user, the cached image for that value is deleted, and the user is saved before AVATAR_UPDATED
 * goes out with the new value. A missing value sends the server's message, and any exception sends
 * a fixed error text.
 */
package api;

import com.telleza.android.bean.UserBean;
import com.telleza.android.util.ImageLoaderHelper;

import app.storage.SessionManager;

class AvatarUploadCallback extends ApiClient.ResponseCallback {
	
	final AvatarUploadTask owner; 
	
	AvatarUploadCallback(AvatarUploadTask owner){
		this.owner = owner;
	}

	@Override
	public Object wrapper(String response) {
		try {
			String avatar = ResponseParser.getFirstString(response);
			if (avatar != null) {
				//更新头像，清除缓存
				UserBean user = SessionManager.getCurrentUser();
				user.setAvatar(avatar);
				ImageLoaderHelper.deleteCachedImage(avatar);
				SessionManager.saveUser(user, null);
				sendMessage(MessageCodes.AVATAR_UPDATED, avatar);
			} else {
				sendErrorMessage(ResponseParser.getMessage(response));
			}
		} catch (Exception e) {
			sendErrorMessage("服务器错误[code=-16]");
		}
		return null;
	}

}
