/*
 * On a non-error response sets the given review's read flag to 1 and posts MESSAGE_MARKED_READ
 * without attaching the review; otherwise sends the server's message.
 */
package api;

import api.ApiClient.ResponseHandler;

import com.telleza.android.bean.ReviewBean;

class ReviewReadHandler extends ResponseHandler {

	private final ReviewBean review;
	
	ReviewReadHandler(ReviewBean review) {
		this.review = review;
	}
	
	@Override
	public Object wrapper(String body) {
		try {
			if (!ResponseParser.isError(body)) {
				review.setReaded(1);
				sendMessage(MessageCodes.MESSAGE_MARKED_READ);
			} else {
				sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) {
			sendErrorMessage("服务器错误[code=-35]");
		}
		return null;
	}

}
