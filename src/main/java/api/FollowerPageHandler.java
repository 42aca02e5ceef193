/*
 * Parses a page of users and posts it as FAN_PAGE_LOADED. It shares parseUserPage with
 * UserPageHandler, which posts FOLLOW_PAGE_LOADED instead, so only the message code tells the two
 * lists apart.
 */
package api;

import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.UserBean;

class FollowerPageHandler extends ApiClient.ResponseHandler {

    @Override
    public Object wrapper(String response) {
        try {
            PageInfo<UserBean> info = ResponseParser.parseUserPage(response);
            if (info != null)
                sendMessage(MessageCodes.FAN_PAGE_LOADED, info);
            else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-45]");
        }
        return null;
    }
}
