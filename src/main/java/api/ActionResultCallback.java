/*
 * Sends ACTION_SUCCEEDED when ResponseParser caches the reply's city lists, or else the server's
 * message; any exception becomes a fixed error text.
 */
package api;

class ActionResultCallback extends ApiClient.ResponseCallback {

	@Override
	public Object wrapper(String response) {
		try {
			if (ResponseParser.cacheCityLists(response)) {
				sendMessage(MessageCodes.ACTION_SUCCEEDED);
			} else {
				sendErrorMessage(ResponseParser.getMessage(response));
			}
		} catch (Exception e) {
			sendErrorMessage("服务器错误[code=-8]");
		}
		return null;
	}
}
