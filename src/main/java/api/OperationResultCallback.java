/*
 * Sends OPERATION_SUCCEEDED when the reply is not an error, or else the server's message; an
 * exception sends a fixed error text.
 */
package api;

class OperationResultCallback extends ApiClient.ResponseCallback {

	@Override
	public Object wrapper(String response) {
		try {
			if (!ResponseParser.isError(response)) {
				sendMessage(MessageCodes.OPERATION_SUCCEEDED);
			} else {
				sendErrorMessage(ResponseParser.getMessage(response));
			}
		} catch (Exception e) {
			sendErrorMessage("服务器错误[code=-17]");
		}
		return null;
	}

}
