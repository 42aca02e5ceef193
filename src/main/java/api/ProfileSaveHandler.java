/*
 * Copies tags from the reply onto the session's current user. On success it saves the user through
 * SessionManager and posts USER_TAGS_SAVED; otherwise it sends the server message or the -60
 * error.
 */
package api;

import app.storage.SessionManager;

class ProfileSaveHandler extends ApiClient.ResponseHandler {

    @Override
    public Object wrapper(String response) {
        try {
            if (ResponseParser.fillUserTags(SessionManager.getCurrentUser(), response)) {
                SessionManager.saveUser(ApiClient.getCurrentUser(), null);
                sendMessage(MessageCodes.USER_TAGS_SAVED);
            } else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-60]");
        }
        return null;
    }
}
