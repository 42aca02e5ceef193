/*
 * Parses a list of custom packages and posts it as CUSTOM_PACKAGES_LOADED. A null list posts the
 * server's message, and any exception posts a generic server error tagged -61.
 */
package api;

import com.telleza.android.bean.CustomPackageBean;

import java.util.List;

class CustomPackageListHandler extends ApiClient.ResponseHandler {

    @Override
    public Object wrapper(String response) {
        try {
            List<CustomPackageBean> packages = ResponseParser.parsePackageList(response);
            if (packages != null)
                sendMessage(MessageCodes.CUSTOM_PACKAGES_LOADED, packages);
            else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-61]");
        }
        return null;
    }
}
