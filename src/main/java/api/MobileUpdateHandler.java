/*
 * On a non-error reply, sets the new number on the current user and saves that user through
 * SessionManager before MOBILE_BOUND is posted.
 */
package api;

import app.storage.SessionManager;

/**
 * 切换手机号码
 */
class MobileUpdateHandler extends ApiClient.ResponseHandler {
    private final String mobile;

    MobileUpdateHandler(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public Object wrapper(String response) {
        try {
            if (!ResponseParser.isError(response)) {
                // If there is no current user, this throws, so MOBILE_BOUND is skipped and the -58
                // error is sent.
                ApiClient.getCurrentUser().setMobile(mobile);
                SessionManager.saveUser(ApiClient.getCurrentUser(), null);

                sendMessage(MessageCodes.MOBILE_BOUND);
            } else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-58]");
        }
        return null;
    }
}
