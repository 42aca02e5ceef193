/*
 * Parses a page of shared posts, stamps it with the page index given at construction, and posts it
 * as SHARE_PAGE_LOADED.
 */
package api;

import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.SplendidBean;

class SplendidPageIndexHandler extends ApiClient.ResponseHandler {
    private final int pageIndex;

    SplendidPageIndexHandler(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public Object wrapper(String response) {
        try {
            PageInfo<SplendidBean> info = ResponseParser.parseSplendidPage(response);
            if (info != null) {
                // Any index the parser set is replaced by the constructor value; e.g. a handler
                // built with 3 always delivers page 3.
                info.setPageIndex(pageIndex);
                sendMessage(MessageCodes.SHARE_PAGE_LOADED, info);
            } else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-48]");
        }
        return null;
    }
}
