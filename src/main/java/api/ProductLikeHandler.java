/*
 * On a non-error response flips the product's love flag locally and posts LOVE_ADDED in both
 * directions.
 */
package api;

import api.ApiClient.ResponseHandler;

import com.telleza.android.bean.ProductBean;

class ProductLikeHandler extends ResponseHandler {

	private final ProductBean product;
	
	ProductLikeHandler(ProductBean product) {
		this.product = product;
	}
	
	@Override
	public Object wrapper(String body) {
		try {
			if (!ResponseParser.isError(body)) {
				// Any positive value counts as set and resets to 0; zero or a negative value
				// becomes 1.
				if (product.getPislove() > 0) {
					product.setPislove(0);
				} else {
					product.setPislove(1);
				}
				sendMessage(MessageCodes.LOVE_ADDED);
			} else {
				sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) {
			sendErrorMessage("服务器错误[code=-27]");
		}
		return null;
	}

}
