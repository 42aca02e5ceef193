/*
 * Parses a page of hot destinations, stamps it with the page index given at construction, and
 * sends it with DESTINATION_INDEXED_PAGE_LOADED, so the receiver can tell which request the page
 * answers.
 */
package api;

import com.telleza.android.bean.Destination;
import com.telleza.android.bean.PageInfo;

class DestinationPagedCallback extends ApiClient.ResponseCallback {

	/**
	 * The index of the requested page, copied onto the parsed page.
	 */
	private final int	pageIndex;

	DestinationPagedCallback(int index) {
		this.pageIndex = index;
	}

	@Override
	public Object wrapper(String response) {
		try {
			PageInfo<Destination> page = ResponseParser.parseHotDestinations(response);
			if (page != null) {
				page.setPageIndex(this.pageIndex);
				sendMessage(MessageCodes.DESTINATION_INDEXED_PAGE_LOADED, page);
			} else {
				sendErrorMessage(ResponseParser.getMessage(response));
			}
		} catch (Exception e) {
			sendErrorMessage("服务器错误[code=-19]");
		}
		return null;
	}
}
