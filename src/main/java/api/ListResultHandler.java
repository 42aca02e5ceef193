/*
 * On a non-error response posts CART_ITEMS_REMOVED with the list given at construction, so the
 * receiver gets back the same list it passed in; otherwise sends the server's message.
 */
package api;

import java.util.List;

import api.ApiClient.ResponseHandler;

class ListResultHandler extends ResponseHandler {

	private final List list;
	
	ListResultHandler(List list) {
		this.list = list;
	}
	
	@Override
	public Object wrapper(String body) {
		try {
			if (!ResponseParser.isError(body)) {
				sendMessage(MessageCodes.CART_ITEMS_REMOVED, list);
			} else {
				sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) {
			sendErrorMessage("服务器错误[code=-26]");
		}
		return null;
	}

}
