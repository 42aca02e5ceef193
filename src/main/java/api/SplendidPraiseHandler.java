/*
 * Applies the praise result from the reply to the given SplendidBean in place. On success it posts
 * the constructor's callback to the handler instead of sending a message.
 */
package api;

import com.telleza.android.bean.SplendidBean;

/**
 * 点赞&取消点赞
 */
class SplendidPraiseHandler extends ApiClient.ResponseHandler {
    private final SplendidBean bean;
    /**
     * Posted only after fillSplendidPraises returns true for the bean.
     */
    private final Runnable callback;

    SplendidPraiseHandler(SplendidBean bean, Runnable callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public Object wrapper(String response) {
        try {
            if (ResponseParser.fillSplendidPraises(bean, response))
                postToHandler(callback);
            else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-39]");
        }
        return null;
    }
}
