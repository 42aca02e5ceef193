/*
 * On a non-error reply to binding an email, stores the email on the current user and saves that
 * user through SessionManager, then posts EMAIL_BOUND.
 */
package api;

import app.storage.SessionManager;

/**
 * 绑定邮箱
 */
class EmailUpdateHandler extends ApiClient.ResponseHandler {
    private final String email;

    EmailUpdateHandler(String email) {
        this.email = email;
    }

    @Override
    public Object wrapper(String response) {
        try {
            if (!ResponseParser.isError(response)) {
                // If there is no current user, this throws, so EMAIL_BOUND is skipped and the -59
                // error is sent.
                ApiClient.getCurrentUser().setEmail(email);
                SessionManager.saveUser(ApiClient.getCurrentUser(), null);
                sendMessage(MessageCodes.EMAIL_BOUND);
            } else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-59]");
        }
        return null;
    }
}
