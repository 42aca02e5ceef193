/*
 * Sends CONFIRMED when parseUnreadCounts returns true; a false result sends nothing, and an
 * exception sends a fixed error text.
 */
package api;

class ConfirmResultCallback extends ApiClient.ResponseCallback {

	@Override
	public Object wrapper(String response) {
		try {
			if (ResponseParser.parseUnreadCounts(response)) {
				sendMessage(MessageCodes.CONFIRMED);
			}
		} catch (Exception e) {
			sendErrorMessage("服务器错误[code=-9]");
		}
		return null;
	}
}
