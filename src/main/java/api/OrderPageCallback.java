/*
 * Parses a page of orders, sets the page index given at construction on it, and sends
 * ORDER_PAGE_LOADED; a null page sends the server's message, and an exception sends a fixed
 * failure text.
 */
package api;

import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.PageInfo;

class OrderPageCallback extends ApiClient.ResponseCallback {

	private final int	pageIndex;

	OrderPageCallback(int index) {
		this.pageIndex = index;
	}

	@Override
	public Object wrapper(String response) {
		try {
			PageInfo<OrderBean> page = ResponseParser.parseOrderPage(response);
			if (page != null) {
				page.setPageIndex(this.pageIndex);
				sendMessage(MessageCodes.ORDER_PAGE_LOADED, page);
			} else {
				sendErrorMessage(ResponseParser.getMessage(response));
			}
		} catch (Exception e) {
			sendErrorMessage("查询订单失败");
		}
		return null;
	}

}
