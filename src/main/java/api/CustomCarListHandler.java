/*
 * Parses the reply into a car list and posts it as CUSTOM_CARS_LOADED. A null list posts the
 * server's message, and any parse exception posts the fixed car-data error text.
 */
package api;

import com.telleza.android.bean.CustomCarBean;

import java.util.List;

class CustomCarListHandler extends ApiClient.ResponseHandler {

    @Override
    public Object wrapper(String response) {
        try {
            List<CustomCarBean> list = ResponseParser.parseCarList(response);
            if (list != null)
                sendMessage(MessageCodes.CUSTOM_CARS_LOADED, list);
            else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("车辆数据错误");
        }
        return null;
    }
}
