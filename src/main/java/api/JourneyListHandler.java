/*
 * Parses one page of journeys, stamps it with the page index given at construction and posts it; a
 * null page sends the server's message instead.
 */
package api;

import api.ApiClient.ResponseHandler;

import com.telleza.android.bean.Journey;
import com.telleza.android.bean.PageInfo;

class JourneyListHandler extends ResponseHandler {

	private final int pageIndex;
	
	JourneyListHandler(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	
	@Override
	public Object wrapper(String body) {
		try {
			PageInfo<Journey> page = ResponseParser.parseJourneyPage(body);
			if (page != null) {
				// The index comes from the constructor, so the page carries the index the caller
				// asked for, whatever the body held.
				page.setPageIndex(pageIndex);
				sendMessage(MessageCodes.JOURNEY_PAGE_LOADED, page);
			} else {
				sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) {
			sendErrorMessage("服务器错误[code=-36]");
		}
		return null;
	}

}
