/*
 * Parses a list of journeys, sends it with JOURNEY_LIST_LOADED, and then stores it through
 * DataRepository; a null list sends the server's message, and an exception sends a fixed error
 * text.
 */
package api;

import com.telleza.android.bean.Journey;

import java.util.List;

import app.storage.DataRepository;

class JourneyListCallback extends ApiClient.ResponseCallback {

	@Override
	public Object wrapper(String response) {
		try {
			List<Journey> list = ResponseParser.parseJourneyList(response);
			if (list != null) {
				sendMessage(MessageCodes.JOURNEY_LIST_LOADED, list);
				DataRepository.getInstance().saveJourneys(list);
			} else {
				sendErrorMessage(ResponseParser.getMessage(response));
			}
		} catch (Exception e) {
			sendErrorMessage("服务器错误[code=-11]");
		}
		return null;
	}

}
