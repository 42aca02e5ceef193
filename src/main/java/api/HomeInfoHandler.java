/*
 * Parses home-screen info, posts it as HOME_INFO_LOADED, then stores it through DataRepository.
 */
package api;

import app.storage.DataRepository;
import com.telleza.android.bean.HomeInfoBean;

class HomeInfoHandler extends ApiClient.ResponseHandler {

    @Override
    public Object wrapper(String response) {
        try {
            HomeInfoBean home = ResponseParser.parseHomeInfo(response);
            if (home != null) {
                sendMessage(MessageCodes.HOME_INFO_LOADED, home);
                // Saving runs after the success message, so if it throws, the -56 error follows an
                // already sent success.
                DataRepository.getInstance().saveHomeInfo(home);
            } else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-56]");
        }
        return null;
    }
}
