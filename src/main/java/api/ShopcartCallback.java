/*
 * Parses the shopping cart from the reply and sends it with SHOPCART_LOADED; a null cart sends the
 * server's message, and an exception sends a fixed error text.
 */
package api;

import com.telleza.android.bean.ShopcartBean;

class ShopcartCallback extends ApiClient.ResponseCallback {

	@Override
	public Object wrapper(String response) {
		try {
			ShopcartBean cart = ResponseParser.parseShopcart(response);
			if (cart != null) {
				sendMessage(MessageCodes.SHOPCART_LOADED, cart);
			} else {
				sendErrorMessage(ResponseParser.getMessage(response));
			}
		} catch (Exception e) {
			sendErrorMessage("服务器错误[code=-25]");
		}
		return null;
	}

}
