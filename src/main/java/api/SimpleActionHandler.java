/*
 * Posts SHARE_COMMENTS_UPDATED with no payload when the body is not an error, and otherwise the
 * server's message.
 */
package api;

import api.ApiClient.ResponseHandler;

class SimpleActionHandler extends ResponseHandler {

	@Override
	public Object wrapper(String body) {
		try {
			if (!ResponseParser.isError(body)) {
				sendMessage(MessageCodes.SHARE_COMMENTS_UPDATED);
			} else {
				sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) {
			sendErrorMessage("服务器错误[code=-38]");
		}
		return null;
	}

}
