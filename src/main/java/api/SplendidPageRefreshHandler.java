/*
 * Parses recommended shared posts into a page stamped with the constructor's page index and posts
 * SHARE_LIST_LOADED. It uses the same parser, message and -54 error code as
 * SplendidPageLoadHandler.
 */
package api;

import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.SplendidBean;

class SplendidPageRefreshHandler extends ApiClient.ResponseHandler {
    /**
     * Set on the page after parsing, so it overrides whatever index the parsed page carried.
     */
    private final int pageIndex;

    SplendidPageRefreshHandler(int pageIndex) {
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
