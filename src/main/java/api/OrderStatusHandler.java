/*
 * On a non-error response marks the given order cancelled locally and posts it with
 * ORDER_CANCELLED; an error leaves the order's status unchanged and sends the server's message.
 */
package api;

import api.ApiClient.ResponseHandler;

import com.telleza.android.AppConfig;
import com.telleza.android.bean.OrderBean;

class OrderStatusHandler extends ResponseHandler {

	private final OrderBean order;
	
	OrderStatusHandler(OrderBean order) {
		this.order = order;
	}
	
	@Override
	public Object wrapper(String body) {
		try {
			if (!ResponseParser.isError(body)) {
				order.setOstatus(AppConfig.ORDER_STATUS_CANCELLED);
				sendMessage(MessageCodes.ORDER_CANCELLED, order);
			} else {
				sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) {
			sendErrorMessage("服务器错误[code=-30]");
		}
		return null;
	}

}
