/*
 * Parses a destination search reply into a page and sends it with DESTINATION_PAGE_LOADED; when
 * parsing yields null, the server's message is sent, and any exception becomes a fixed error text.
 */
package api;

import com.telleza.android.bean.Destination;
import com.telleza.android.bean.PageInfo;

class DestinationPageCallback extends ApiClient.ResponseCallback {
	@Override
	public Object wrapper(String response) {
		try {
			PageInfo<Destination> page = ResponseParser.parseDestinationSearch(response);
			if (page != null) {
				sendMessage(MessageCodes.DESTINATION_PAGE_LOADED, page);
			} else {
				sendErrorMessage(ResponseParser.getMessage(response));
			}
		} catch (Exception e) {
			sendErrorMessage("服务器错误[code=-18]");
		}
		return null;
	}
}
