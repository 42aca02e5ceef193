/*
 * After an error-free reply, copies the new nickname, signature and password onto the current user
 * and saves that user before sending PROFILE_UPDATED.
 */
package api;

import com.telleza.android.bean.UserBean;

import org.zw.android.framework.util.StringUtils;

import app.storage.SessionManager;

class ProfileUpdateCallback extends ApiClient.ResponseCallback {

	private final String	nickName;
	private final String	signature;
	private final String	password;

	ProfileUpdateCallback(String nickName, String signature, String password) {
		this.nickName = nickName;
		this.signature = signature;
		this.password = password;
	}

	@Override
	public Object wrapper(String response) {
		try {
			if (!ResponseParser.isError(response)) {
				// 更新昵称、签名、密码
				UserBean old = ApiClient.getCurrentUser();
				// Only values that StringUtils.isEmpty does not report as empty overwrite the
				// stored ones, so passing just a new signature leaves the nickname and password
				// unchanged.
				if (!StringUtils.isEmpty(nickName)) {
					old.setNickName(this.nickName);
				}
				if (!StringUtils.isEmpty(signature)) {
					old.setSignature(this.signature);
				}
				if (!StringUtils.isEmpty(password)) {
					old.setPassword(this.password);
				}
				SessionManager.saveUser(old, null);
				sendMessage(MessageCodes.PROFILE_UPDATED);
			} else {
				sendErrorMessage(ResponseParser.getMessage(response));
			}
		} catch (Exception e) {
			sendErrorMessage("服务器错误[code=-15]");
		}
		return null;
	}

}
