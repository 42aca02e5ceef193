/*
 * Parses an order summary, replaces its old item list with the items given at construction, and
 * posts it as ORDER_CREATED.
 */
package api;

import com.telleza.android.bean.OrderBean;

import java.util.List;

class OrderItemsHandler extends ApiClient.ResponseHandler {
    private final List items;

    OrderItemsHandler(List items) {
        this.items = items;
    }

    @Override
    public Object wrapper(String response) {
        try {
            OrderBean order = ResponseParser.parseOrderSummary(response);
            if (order != null) {
                // Clearing first keeps only the passed items; without it they would be appended
                // after any items the parser placed there.
                order.getOldItems().clear();
                order.getOldItems().addAll(items);

                sendMessage(MessageCodes.ORDER_CREATED, order);
            } else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-52]");
        }
        return null;
    }
}
