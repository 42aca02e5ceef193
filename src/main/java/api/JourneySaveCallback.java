/*
 * Confirms a journey save and chooses its check by the journey's id. A positive id means an
 * existing journey, which needs only an error-free reply. Otherwise the reply must carry a new
 * positive id, which is written back to the journey before JOURNEY_SAVED is sent.
 */
package api;

import com.telleza.android.bean.Journey;

class JourneySaveCallback extends ApiClient.ResponseCallback {

	private final Journey journey;

	JourneySaveCallback(Journey journey) {
		this.journey = journey;
	}

	@Override
	public Object wrapper(String response) {
		try {
			if (this.journey.getJid() > 0) {
				if (!ResponseParser.isError(response)) {
					sendMessage(MessageCodes.JOURNEY_SAVED);
				} else {
					sendErrorMessage(ResponseParser.getMessage(response));
				}
			} else {
				int jid = ResponseParser.getJourneyIdRaw(response);
				if (jid > 0) {
					this.journey.setJid(jid);
					sendMessage(MessageCodes.JOURNEY_SAVED);
				} else {
					sendErrorMessage(ResponseParser.getMessage(response));
				}
			}
		} catch (Exception e) {
			sendErrorMessage("服务器错误[code=-12]");
		}
		return null;
	}

}
