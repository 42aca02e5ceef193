/*
 * Parses the itinerary reply into a MultiObject and posts it as CUSTOM_DAYS_LOADED. Null yields
 * the server message, and an exception yields the itinerary-data error text.
 */
package api;

import com.telleza.android.bean.MultiObject;

/**
 * 查询行程信息
 */
class ItineraryHandler extends ApiClient.ResponseHandler {

    @Override
    public Object wrapper(String response) {
        try {
            MultiObject multi = ResponseParser.parseMultiObject(response);
            if (multi != null)
                sendMessage(MessageCodes.CUSTOM_DAYS_LOADED, multi);
            else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("行程数据错误");
        }
        return null;
    }
}
