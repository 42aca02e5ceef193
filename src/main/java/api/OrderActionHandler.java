/*
 * Asks ResponseParser.fillOrderContacts to fill the given order from the body; on a true result
 * posts that same order with VISITOR_MSG_LOADED, and on false sends the server's message.
 */
package api;

import api.ApiClient.ResponseHandler;

import com.telleza.android.bean.OrderBean;

class OrderActionHandler extends ResponseHandler {

	private final OrderBean order;
	
	OrderActionHandler(OrderBean order) {
		this.order = order;
	}
	
	@Override
	public Object wrapper(String body) {
		try {
			if (ResponseParser.fillOrderContacts(order, body)) {
				sendMessage(MessageCodes.VISITOR_MSG_LOADED, order);
			} else {
				sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) {
			sendErrorMessage("服务器错误[code=-29]");
		}
		return null;
	}

}
