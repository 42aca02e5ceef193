/*
 * Parses a page of products listed by tag, stamps it with the constructor's page index, and sends
 * HOUR_TRIP_PAGE_LOADED; a null page sends the server's message, and an exception sends a fixed
 * text.
 */
package api;

import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.ProductBean;

class HourTripPageCallback extends ApiClient.ResponseCallback {

	private final int pageIndex;

	HourTripPageCallback(int index) {
		this.pageIndex = index;
	}

	@Override
	public Object wrapper(String response) {
		try {
			PageInfo<ProductBean> page = ResponseParser.parseProductListByTag(response);
			if (page != null) {
				page.setPageIndex(this.pageIndex);
				sendMessage(MessageCodes.HOUR_TRIP_PAGE_LOADED, page);
			} else {
				sendErrorMessage(ResponseParser.getMessage(response));
			}
		} catch (Exception e) {
			sendErrorMessage("查询小时游失败");
		}
		return null;
	}
}
