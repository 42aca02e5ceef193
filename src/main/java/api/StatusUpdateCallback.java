/*
 * Sends STATUS_UPDATED when the reply is not an error, or else the server's message; an exception
 * sends a fixed error text.
 */
package api;

class StatusUpdateCallback extends ApiClient.ResponseCallback {

	@Override
	public Object wrapper(String response) {
		try {
			if (!ResponseParser.isError(response)) {
				// 更新状态
				sendMessage(MessageCodes.STATUS_UPDATED);
			} else {
				sendErrorMessage(ResponseParser.getMessage(response));
			}
		} catch (Exception e) {
			sendErrorMessage("服务器错误[code=-24]");
		}
		return null;
	}

}
