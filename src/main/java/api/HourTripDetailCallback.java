/*
 * Parses a product detail from the reply and sends it with HOUR_TRIP_DETAIL_LOADED; a null result
 * sends the server's message, and an exception sends a fixed failure text.
 */
package api;

import com.telleza.android.bean.ProductBean;

class HourTripDetailCallback extends ApiClient.ResponseCallback {

	@Override
	public Object wrapper(String response) {
		try {
			ProductBean product = ResponseParser.parseProductDetail(response);
			if (product != null) {
				sendMessage(MessageCodes.HOUR_TRIP_DETAIL_LOADED, product);
			} else {
				sendErrorMessage(ResponseParser.getMessage(response));
			}
		} catch (Exception e) {
			sendErrorMessage("查询小时游详情失败");
		}
		return null;
	}
}
