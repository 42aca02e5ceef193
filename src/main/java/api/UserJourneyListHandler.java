/*
 * Parses the journeys a user has shared into a list and posts it as USER_JOURNEYS_LOADED. A null
 * list posts the server message, and an exception posts the -40 error.
 */
package api;

import com.telleza.android.bean.Journey;

import java.util.List;

class UserJourneyListHandler extends ApiClient.ResponseHandler {
    @Override
    public Object wrapper(String response) {
        try {
            List<Journey> list = ResponseParser.parseShareJourneys(response);
            if (list != null)
                sendMessage(MessageCodes.USER_JOURNEYS_LOADED, list);
            else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-40]");
        }
        return null;
    }
}
