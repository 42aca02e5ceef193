/*
 * Parses a product with its prices and posts it as PRODUCT_INFO_LOADED. A null product posts the
 * server message, and any exception posts the long-line query failure text.
 */
package api;

import com.telleza.android.bean.ProductBean;

/**
 * 长线游查询
 */
class LongLineProductHandler extends ApiClient.ResponseHandler {

    @Override
    public Object wrapper(String response) {
        try {
            ProductBean product = ResponseParser.parseProductWithPrices(response);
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
