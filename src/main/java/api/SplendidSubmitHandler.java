/*
 * On a non-error reply, posts SHARE_DELETED carrying the SplendidBean given at construction, so
 * the receiver gets back that same object. Errors post the server message or the -49 error.
 */
package api;

import com.telleza.android.bean.SplendidBean;

class SplendidSubmitHandler extends ApiClient.ResponseHandler {
    private final SplendidBean splendid;

    SplendidSubmitHandler(SplendidBean bean) {
        this.splendid = bean;
    }

    @Override
    public Object wrapper(String response) {
        try {
            if (!ResponseParser.isError(response))
                sendMessage(MessageCodes.SHARE_DELETED, splendid);
            else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-49]");
        }
        return null;
    }
}
