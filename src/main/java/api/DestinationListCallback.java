/*
 * Parses the reply with parseCityList into a page of destinations and sends it with
 * DESTINATION_LIST_LOADED; a null page sends the server's message, and an exception sends a fixed
 * error text.
 */
package api;

import com.telleza.android.bean.Destination;
import com.telleza.android.bean.PageInfo;

class DestinationListCallback extends ApiClient.ResponseCallback {

	@Override
	public Object wrapper(String response) {
		try {
			PageInfo<Destination> page = ResponseParser.parseCityList(response);
			if (page != null) {
				sendMessage(MessageCodes.DESTINATION_LIST_LOADED, page);
			} else {
				sendErrorMessage(ResponseParser.getMessage(response));
			}
		} catch (Exception e) {
			sendErrorMessage("服务器错误[code=-7]");
		}
		return null;
	}
}
