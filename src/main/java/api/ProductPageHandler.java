/*
 * Parses a page of products and posts it as LONG_TOUR_PAGE_LOADED. Unlike the area-search handler,
 * it sets no page index, and failures post the server message or the -42 error.
 */
package api;

import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.ProductBean;

class ProductPageHandler extends ApiClient.ResponseHandler {

    @Override
    public Object wrapper(String response) {
        try {
            PageInfo<ProductBean> info = ResponseParser.parseProductPage(response);
            if (info != null)
                sendMessage(MessageCodes.LONG_TOUR_PAGE_LOADED, info);
            else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-42]");
        }
        return null;
    }
}
