/*
 * On a non-error reply, clears the stored session through SessionManager before posting
 * LOGGED_OUT. Error replies post the server message, and exceptions post the -4 error.
 */
package api;

import app.storage.SessionManager;

/**
 * 清除session
 */
class SessionResetHandler extends ApiClient.ResponseHandler {

    @Override
    public Object wrapper(String response) {
        try {
            if (!ResponseParser.isError(response)) {
                SessionManager.clearSession();
                sendMessage(MessageCodes.LOGGED_OUT);
            } else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-4]");
        }
        return null;
    }
}
