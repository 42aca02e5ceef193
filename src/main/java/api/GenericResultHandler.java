/*
 * Turns a response body into VISITOR_MSG_SAVED when the parser finds no error, and otherwise
 * forwards the server's error text.
 */
package api;

import api.ApiClient.ResponseHandler;

class GenericResultHandler extends ResponseHandler {

	@Override
	public Object wrapper(String body) {
		try {
			if (!ResponseParser.isError(body)) {
				sendMessage(MessageCodes.VISITOR_MSG_SAVED);
			} else {
				sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) {
			sendErrorMessage("服务器错误[code=-29]");
		}
		return null;
	}

}
