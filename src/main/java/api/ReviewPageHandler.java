/*
 * Fills one page of reviews from the reply into the SplendidBean given at construction, changing
 * it in place, and stamps the bean with the requested page index.
 */
package api;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.SplendidBean;

/**
 * 评论分页，有回调时投递回调，否则发送消息
 */
class ReviewPageHandler extends ApiClient.ResponseHandler {
    private final SplendidBean bean;
    private final int pageIndex;
    private final Runnable callback;

    /**
     * Used only to post the callback, so it must be non-null whenever a callback is given;
     * otherwise the post throws and the -55 error is sent.
     */
    private final ProgressHandler listener;

    ReviewPageHandler(
            SplendidBean bean,
            int pageIndex,
            Runnable callback,
            ProgressHandler listener
    ) {
        this.bean = bean;
        this.pageIndex = pageIndex;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public Object wrapper(String response) {
        try {
            if (ResponseParser.fillSplendidReviews(bean, response)) {
                // The index is set only after filling succeeded, so a failed parse leaves the
                // bean's previous page index unchanged.
                bean.setReviewpageindex(pageIndex);
                if (callback != null)
                    listener.post(callback);
                else
                    sendMessage(MessageCodes.SHARE_COMMENTS_UPDATED);
            } else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-55]");
        }
        return null;
    }
}
