/*
 * On a successful follow reply, sets the user's follow status flag to false and shows the
 * follow-success text through sendErrorMessage. It then posts FOLLOW_CHANGED with that same user
 * object.
 */
package api;

import com.telleza.android.bean.UserBean;

/**
 * 关注指定用户
 */
class FollowUserHandler extends ApiClient.ResponseHandler {
    private final UserBean user;

    FollowUserHandler(UserBean user) {
        this.user = user;
    }

    @Override
    public Object wrapper(String response) {
        try {
            if (!ResponseParser.isError(response)) {
                user.setFollowStatus(false);
                sendErrorMessage("关注成功");
                sendMessage(MessageCodes.FOLLOW_CHANGED, user);
            } else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-46]");
        }
        return null;
    }
}
