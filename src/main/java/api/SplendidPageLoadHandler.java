/*
 * Parses recommended shared posts into a page stamped with the constructor's page index and posts
 * SHARE_LIST_LOADED. It behaves like SplendidPageRefreshHandler, down to the -54 error code.
 */
package api;

import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.SplendidBean;

class SplendidPageLoadHandler extends ApiClient.ResponseHandler {
    /**
     * Copied onto each parsed page; built with 1, the delivered page reports index 1.
     */
    private final int pageIndex;

    SplendidPageLoadHandler(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public Object wrapper(String response) {
        try {
            PageInfo<SplendidBean> info = ResponseParser.parseRecommendSplendids(response);
            if (info != null) {
                // 记录当前页的页码
                info.setPageIndex(pageIndex);
                sendMessage(MessageCodes.SHARE_LIST_LOADED, info);
            } else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-54]");
        }
        return null;
    }
}
