/*
 * Parses a page of products found by area, stamps it with the page index given at construction,
 * and posts it as SEARCH_PAGE_LOADED.
 */
package api;

import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.ProductBean;

class ProductPageLoadHandler extends ApiClient.ResponseHandler {
    private final int pageIndex;

    ProductPageLoadHandler(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public Object wrapper(String response) {
        try {
            PageInfo<ProductBean> info = ResponseParser.parseProductListByArea(response);
            if (info != null) {
                // The index is the one the request was built with, not read from the reply; e.g. a
                // handler built with 2 marks whatever page arrives as page 2.
                info.setPageIndex(pageIndex);
                sendMessage(MessageCodes.SEARCH_PAGE_LOADED, info);
            } else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-57]");
        }
        return null;
    }
}
