/*
 * On a successful unfollow reply, shows the unfollow text through sendErrorMessage, sets the
 * user's follow status flag to true, and posts FOLLOW_CHANGED with that user. It shares the -46
 * error code with FollowUserHandler.
 */
package api;

import com.telleza.android.bean.UserBean;

/**
 * 取消关注指定用户
 */
class UnfollowUserHandler extends ApiClient.ResponseHandler {
    private final UserBean user;

    UnfollowUserHandler(UserBean user) {
        this.user = user;
    }

    @Override
    public Object wrapper(String response) {
        try {
            if (!ResponseParser.isError(response)) {
                sendErrorMessage("取消关注");
                user.setFollowStatus(true);
                sendMessage(MessageCodes.FOLLOW_CHANGED, user);
            } else {
                sendErrorMessage(ResponseParser.getMessage(response));
            }
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-46]");
        }
        return null;
    }
}
