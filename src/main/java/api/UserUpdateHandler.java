/*
 * Fills member details from the reply into the UserBean given at construction, changing it in
 * place, and posts that same object as USER_INFO_LOADED. Failures post the server message or the
 * -47 error.
 */
package api;

import com.telleza.android.bean.UserBean;

/**
 * 会员信息
 */
class UserUpdateHandler extends ApiClient.ResponseHandler {
    private final UserBean user;

    UserUpdateHandler(UserBean user) {
        this.user = user;
    }

    @Override
    public Object wrapper(String response) {
        try {
            if (ResponseParser.fillUserProfile(user, response)) {
                sendMessage(MessageCodes.USER_INFO_LOADED, user);
            } else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-47]");
        }
        return null;
    }
}
