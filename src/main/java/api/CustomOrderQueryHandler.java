/*
 * Uses the same custom-order parser as order creation but posts the result as
 * LONG_ORDER_DETAIL_LOADED. A null result posts the server message, and an exception posts the
 * invalid-order text.
 */
package api;

import com.telleza.android.bean.CustomOrderBean;

class CustomOrderQueryHandler extends ApiClient.ResponseHandler {

    @Override
    public Object wrapper(String response) {
        try {
            CustomOrderBean order = ResponseParser.parseCustomOrder(response);
            if (order != null)
                sendMessage(MessageCodes.LONG_ORDER_DETAIL_LOADED, order);
            else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("无效订单");
        }
        return null;
    }
}
