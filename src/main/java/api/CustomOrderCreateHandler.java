/*
 * Parses a newly created custom order and posts it as CUSTOM_ORDER_CREATED. A null order posts the
 * server message, and an exception posts the fixed order-creation error.
 */
package api;

import com.telleza.android.bean.CustomOrderBean;

class CustomOrderCreateHandler extends ApiClient.ResponseHandler {

    @Override
    public Object wrapper(String response) {
        try {
            CustomOrderBean order = ResponseParser.parseCustomOrder(response);
            if (order != null)
                sendMessage(MessageCodes.CUSTOM_ORDER_CREATED, order);
            else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("生成订单错误");
        }
        return null;
    }
}
