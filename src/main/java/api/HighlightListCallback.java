/*
 * Parses a page of journey covers and sends it with HIGHLIGHT_LIST_LOADED; a null page sends the
 * server's message, and an exception sends a fixed failure text rather than a coded one.
 */
package api;

import com.telleza.android.bean.Journey;
import com.telleza.android.bean.PageInfo;

class HighlightListCallback extends ApiClient.ResponseCallback {

	@Override
	public Object wrapper(String response) {
		try {
			PageInfo<Journey> list = ResponseParser.parseJourneyCoverPage(response);
			if (list != null) {
				sendMessage(MessageCodes.HIGHLIGHT_LIST_LOADED, list);
			} else {
				sendErrorMessage(ResponseParser.getMessage(response));
			}
		} catch (Exception e) {
			sendErrorMessage("查询精彩瞬间失败");
		}
		return null;
	}
}
