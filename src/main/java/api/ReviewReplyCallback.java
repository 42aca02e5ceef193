package api;

import com.telleza.android.bean.ReviewBean;

class ReviewReplyCallback extends ApiClient.ResponseCallback {

	private final boolean		markRead;
	private final ReviewBean	review;

	ReviewReplyCallback(boolean markRead, ReviewBean review) {
		this.markRead = markRead;
		this.review = review;
	}

	@Override
	public Object wrapper(String response) {
		try {
			ReviewBean reply = ResponseParser.parseReviewReply(response);
			if (reply != null) {
				// With markRead the review is only flagged read. Otherwise the reply is appended to the
				// review and the count goes up by one, for example from 2 to 3.
				if (this.markRead) {
					this.review.setReaded(1);
					sendMessage(MessageCodes.REVIEW_UPDATED);
				} else {
					this.review.addReplay(reply);
					this.review.setReplayCount(this.review.getReplayCount() + 1);
					sendMessage(MessageCodes.REVIEW_UPDATED);
				}
			} else {
				sendErrorMessage(ResponseParser.getMessage(response));
			}
		} catch (Exception e) {
			sendErrorMessage("服务器错误[code=-23]");
		}
		return null;
	}

}
