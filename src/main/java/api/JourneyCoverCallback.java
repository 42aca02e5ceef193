/*
 * Handles the cover upload reply. The share-image value from the reply becomes the journey's cover
 * icon, and the updated journey is sent through the listener with JOURNEY_COVER_UPDATED.
 */
package api;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.Journey;

class JourneyCoverCallback extends ApiClient.ResponseCallback {

	private final Journey	journey;
	private final ProgressHandler	listener;
	final JourneyCoverUploadTask owner;

	JourneyCoverCallback(JourneyCoverUploadTask owner, Journey journey, ProgressHandler listener) {
		this.owner = owner;
		this.journey = journey;
		this.listener = listener;
	}

	@Override
	public Object wrapper(String response) {
		try {
			String cover = ResponseParser.getShareImage(response);
			if (cover != null) {
				this.journey.setCoverIcon(cover);
				this.listener.sendMessage(MessageCodes.JOURNEY_COVER_UPDATED, this.journey);
			} else {
				this.listener.sendErrorMessage(ResponseParser.getMessage(response));
			}
		} catch (Exception e) {
			// The catch path reports through this callback's own sendErrorMessage, not through the
			// listener that the other two branches use.
			sendErrorMessage("服务器错误[code=-14]");
		}
		return null;
	}

}
