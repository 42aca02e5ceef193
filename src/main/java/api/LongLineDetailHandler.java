/*
 * Parses a product with full detail and posts it as PRODUCT_INFO_LOADED, the same code
 * LongLineProductHandler uses. Failures post the server message or the long-line query failure
 * text.
 */
package api;

import com.telleza.android.bean.ProductBean;

class LongLineDetailHandler extends ApiClient.ResponseHandler {

    @Override
    public Object wrapper(String response) {
        try {
            ProductBean product = ResponseParser.parseProductFullDetail(response);
            if (product != null)
                sendMessage(MessageCodes.PRODUCT_INFO_LOADED, product);
            else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("长线查询失败");
        }
        return null;
    }
}
