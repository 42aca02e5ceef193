/*
 * Parses a journey detail from the response body and posts it with JOURNEY_DETAIL_LOADED; a null
 * parse result falls back to the server's message.
 */
package api;

import api.ApiClient.ResponseHandler;

import com.telleza.android.bean.Journey;

class JourneyDetailHandler extends ResponseHandler {

	@Override
	public Object wrapper(String body) {
		try {
			Journey journey = ResponseParser.parseJourneyDetail(body);
			if (journey != null) {
				sendMessage(MessageCodes.JOURNEY_DETAIL_LOADED, journey);
			} else {
				sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) {
			sendErrorMessage("服务器错误[code=-37]");
		}
		return null;
	}

}
