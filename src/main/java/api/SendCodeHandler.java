/*
 * Posts SMS_CODE_SENT when the reply is not an error, otherwise the server message. An exception
 * posts the fixed send-code error text.
 */
package api;

/**
 * 发送短信验证码
 */
class SendCodeHandler extends ApiClient.ResponseHandler {

    @Override
    public Object wrapper(String response) {
        try {
            if (!ResponseParser.isError(response)) {
                sendMessage(MessageCodes.SMS_CODE_SENT);
            } else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("发送验证码错误");
        }
        return null;
    }
}
