/*
 * Passes the given traveller and body to ResponseParser.parseTraveller and, on a non-null result,
 * posts the original traveller rather than the returned object with TRAVELLER_SAVED.
 */
package api;

import api.ApiClient.ResponseHandler;

import com.telleza.android.bean.TravellerBean;

class TravellerSaveHandler extends ResponseHandler {

	private final TravellerBean traveller;
	
	TravellerSaveHandler(TravellerBean traveller) {
		this.traveller = traveller;
	}
	
	@Override
	public Object wrapper(String body) {
		try {
			TravellerBean obj = ResponseParser.parseTraveller(traveller, body);
			if (obj != null) {
				sendMessage(MessageCodes.TRAVELLER_SAVED, traveller);
			} else {
				sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) {
			sendErrorMessage("服务器错误[code=-29]");
		}
		return null;
	}

}
