/*
 * Parses a page of ReviewBean entries and posts it as REVIEW_REPLY_PAGE_LOADED; a null page sends
 * the server's message, and an exception sends a fixed server-error text.
 */
package api;

import api.ApiClient.ResponseHandler;

import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.ReviewBean;

class ReviewListHandler extends ResponseHandler {

	@Override
	public Object wrapper(String body) {
		try {
			PageInfo<ReviewBean> page = ResponseParser.parseReviewList(body);
			if (page != null) {
				sendMessage(MessageCodes.REVIEW_REPLY_PAGE_LOADED, page);
			} else {
				sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) {
			sendErrorMessage("服务器错误[code=-35]");
		}
		return null;
	}

}
