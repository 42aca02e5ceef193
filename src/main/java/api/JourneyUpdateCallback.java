/*
 * Sends JOURNEY_UPDATED with the journey given at construction when the reply is not an error, or
 * else the server's message; an exception sends a fixed error text.
 */
package api;

import com.telleza.android.bean.Journey;

class JourneyUpdateCallback extends ApiClient.ResponseCallback {

	private final Journey journey;

	JourneyUpdateCallback(Journey journey) {
		this.journey = journey;
	}

	@Override
	public Object wrapper(String response) {
		try {
			if (!ResponseParser.isError(response)) {
				sendMessage(MessageCodes.JOURNEY_UPDATED, this.journey);
			} else {
				sendErrorMessage(ResponseParser.getMessage(response));
			}
		} catch (Exception e) {
			sendErrorMessage("服务器错误[code=-13]");
		}
		return null;
	}

}
