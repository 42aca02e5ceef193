/*
 * Parses version information into a VersionBean and posts it as VERSION_LOADED. A null result
 * posts the server message, and an exception posts the -50 server error.
 */
package api;

import com.telleza.android.bean.VersionBean;

/**
 * app版本检测
 */
class VersionCheckHandler extends ApiClient.ResponseHandler {

    @Override
    public Object wrapper(String response) {
        try {
            VersionBean version = ResponseParser.parseVersion(response);
            if (version != null)
                sendMessage(MessageCodes.VERSION_LOADED, version);
            else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-50]");
        }
        return null;
    }
}
