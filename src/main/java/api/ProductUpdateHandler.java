/*
 * Fills the price table of the product given at construction from the reply, changing that object
 * in place. It posts TIME_PRICES_LOADED with no payload when filling succeeds.
 */
package api;

import com.telleza.android.bean.ProductBean;

class ProductUpdateHandler extends ApiClient.ResponseHandler {
    private final ProductBean product;

    ProductUpdateHandler(ProductBean product) {
        this.product = product;
    }

    @Override
    public Object wrapper(String response) {
        try {
            // A false result posts the server message instead.
            if (ResponseParser.fillPriceTable(product, response))
                sendMessage(MessageCodes.TIME_PRICES_LOADED);
            else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-53]");
        }
        return null;
    }
}
