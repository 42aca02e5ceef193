/*
 * On a non-error response posts WISH_REMOVED with the LoveBean given at construction; an error
 * body sends the server's message, and a thrown exception sends a fixed server-error text.
 */
package api;

import api.ApiClient.ResponseHandler;

import com.telleza.android.bean.LoveBean;

class LoveActionHandler extends ResponseHandler {

	private final LoveBean love;
	
	LoveActionHandler(LoveBean love) {
		this.love = love;
	}
	
	@Override
	public Object wrapper(String body) {
		try {
			if (!ResponseParser.isError(body)) {
				sendMessage(MessageCodes.WISH_REMOVED, love);
			} else {
				sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) {
			sendErrorMessage("服务器错误[code=-34]");
		}
		return null;
	}

}
