/*
 * Posts PASSWORD_RESET with no payload when the reply is not an error; otherwise the server
 * message, and on an exception the -5 server error.
 */
package api;

class StatusHandler extends ApiClient.ResponseHandler {

    @Override
    public Object wrapper(String response) {
        try {
            if (!ResponseParser.isError(response)) {
                sendMessage(MessageCodes.PASSWORD_RESET);
            } else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-5]");
        }
        return null;
    }
}
