/*
 * Parses a page of users and posts it as FOLLOW_PAGE_LOADED, using the same parser as
 * FollowerPageHandler. A null page posts the server message, and an exception posts the -44 error.
 */
package api;

import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.UserBean;

class UserPageHandler extends ApiClient.ResponseHandler {

    @Override
    public Object wrapper(String response) {
        try {
            PageInfo<UserBean> info = ResponseParser.parseUserPage(response);
            if (info != null)
                sendMessage(MessageCodes.FOLLOW_PAGE_LOADED, info);
            else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-44]");
        }
        return null;
    }
}
