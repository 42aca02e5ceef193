/*
 * Handles the reply to a refund application: on success it marks the order as refunding and posts
 * it with REFUND_APPLIED, otherwise it posts the server's message, or a fixed code -31 text if
 * parsing throws.
 */
package api;

import api.ApiClient.ResponseHandler;

import com.telleza.android.AppConfig;
import com.telleza.android.bean.OrderBean;

class RefundApplyHandler extends ResponseHandler {

	private final OrderBean order;
	
	RefundApplyHandler(OrderBean order) {
		this.order = order;
	}
	
	@Override
	public Object wrapper(String body) {
		try {
			if (!ResponseParser.isError(body)) {
				order.setOstatus(AppConfig.ORDER_STATUS_REFUNDING);
				sendMessage(MessageCodes.REFUND_APPLIED, order);
			} else {
				sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) {
			sendErrorMessage("服务器错误[code=-31]");
		}
		return null;
	}

}
