/*
 * Parses a destination's detail from the reply and sends it with DESTINATION_DETAIL_LOADED; a null
 * parse sends the server's message, and an exception sends a fixed error text.
 */
package api;

import com.telleza.android.bean.Destination;

class DestinationDetailCallback extends ApiClient.ResponseCallback {

	@Override
	public Object wrapper(String response) {
		try {
			Destination journey = ResponseParser.parseDestinationDetail(response);
			if (journey != null) {
				sendMessage(MessageCodes.DESTINATION_DETAIL_LOADED, journey);
			} else {
				sendErrorMessage(ResponseParser.getMessage(response));
			}
		} catch (Exception e) {
			sendErrorMessage("服务器错误[code=-20]");
		}
		return null;
	}

}
