/*
 * Parses a page of reviews, stamps it with the page index passed to the constructor, and sends
 * REVIEW_PAGE_LOADED; a null page sends the server's message, and an exception sends a fixed error
 * text.
 */
package api;

import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.ReviewBean;

class ReviewPageCallback extends ApiClient.ResponseCallback {

	private final int	pageIndex;

	ReviewPageCallback(int index) {
		this.pageIndex = index;
	}

	@Override
	public Object wrapper(String response) {
		try {
			PageInfo<ReviewBean> page = ResponseParser.parseReviewPage(response);
			if (page != null) {
				page.setPageIndex(this.pageIndex);
				sendMessage(MessageCodes.REVIEW_PAGE_LOADED, page);
			} else {
				sendErrorMessage(ResponseParser.getMessage(response));
			}
		} catch (Exception e) {
			sendErrorMessage("服务器错误[code=-22]");
		}
		return null;
	}
}
