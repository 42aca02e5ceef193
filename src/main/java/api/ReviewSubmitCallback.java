/*
 * Takes the reply to a review submission and reports through the listener rather than its own
 * handler: REVIEWS_SUBMITTED on success or the server message on error. A thrown exception goes
 * through its own sendErrorMessage with code -51.
 */
package api;

import com.telleza.android.ProgressHandler;

class ReviewSubmitCallback extends ApiClient.ResponseHandler {
    final SubmitReviewsTask owner;
    private final ProgressHandler listener;

    ReviewSubmitCallback(SubmitReviewsTask owner, ProgressHandler listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public Object wrapper(String response) {
        try {
            if (!ResponseParser.isError(response))
                listener.sendMessage(MessageCodes.REVIEWS_SUBMITTED);
            else
                listener.sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-51]");
        }
        return null;
    }
}
