/*
 * Handles the publish response. Success and server errors go to the separate handler, while an
 * exception during parsing is reported through the handler given to the base class.
 */
package api;

import api.ApiClient.ResponseHandler;

import com.telleza.android.ProgressHandler;

class JourneyPublishCallback extends ResponseHandler {

	final JourneyPublishTask task;
	private final ProgressHandler handler;
	
	JourneyPublishCallback(JourneyPublishTask task, ProgressHandler headHandler, ProgressHandler handler) {
		super(headHandler);
		this.task = task;
		this.handler = handler;
	}
	
	@Override
	public Object wrapper(String body) {
		try {
			if (!ResponseParser.isError(body)) {
				handler.sendMessage(MessageCodes.JOURNEY_PUBLISHED);
			} else {
				handler.sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) {
			sendErrorMessage("服务器错误[code=-37]");
		}
		return null;
	}

}
