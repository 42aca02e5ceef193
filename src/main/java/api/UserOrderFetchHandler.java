/*
 * Parses the user's order collection from the body and posts it as ORDER_LIST_LOADED; a null
 * result sends the server's message, and an exception sends a fixed text.
 */
package api;

import api.ApiClient.ResponseHandler;

import com.telleza.android.bean.UserOrderBean;

class UserOrderFetchHandler extends ResponseHandler {

	@Override
	public Object wrapper(String body) {
		try {
			UserOrderBean userOrder = ResponseParser.parseUserOrders(body);
			if (userOrder != null) {
				sendMessage(MessageCodes.ORDER_LIST_LOADED, userOrder);
			} else {
				sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) {
			sendErrorMessage("服务器错误[code=-29]");
		}
		return null;
	}

}
