/*
 * On a non-error response posts TRAVELLER_DELETED carrying the TravellerBean passed to the
 * constructor; an error body sends the server's message, and an exception sends a fixed text.
 */
package api;

import api.ApiClient.ResponseHandler;

import com.telleza.android.bean.TravellerBean;

class TravellerDeleteHandler extends ResponseHandler {

	private final TravellerBean traveller;
	
	TravellerDeleteHandler(TravellerBean traveller) {
		this.traveller = traveller;
	}
	
	@Override
	public Object wrapper(String body) {
		try {
			if (!ResponseParser.isError(body)) {
				sendMessage(MessageCodes.TRAVELLER_DELETED, traveller);
			} else {
				sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) {
			sendErrorMessage("服务器错误[code=-29]");
		}
		return null;
	}

}
