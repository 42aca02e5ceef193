/*
 * Parses a new order from the body and posts it with BUY_NOW_ORDER_LOADED; a null order sends the
 * server's message instead.
 */
package api;

import api.ApiClient.ResponseHandler;

import com.telleza.android.bean.OrderBean;

class OrderFetchHandler extends ResponseHandler {

	@Override
	public Object wrapper(String body) {
		try {
			OrderBean order = ResponseParser.parseOrderDetail(body);
			if (order != null) {
				sendMessage(MessageCodes.BUY_NOW_ORDER_LOADED, order);
			} else {
				sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) {
			sendErrorMessage("服务器错误[code=-28]");
		}
		return null;
	}

}
