/*
 * Parses a page of LoveBean entries and posts it as WISH_PAGE_LOADED; a null result sends the
 * server's message, and any exception gives a fixed server-error text.
 */
package api;

import api.ApiClient.ResponseHandler;

import com.telleza.android.bean.LoveBean;
import com.telleza.android.bean.PageInfo;

class LoveListHandler extends ResponseHandler {

	@Override
	public Object wrapper(String body) {
		try {
			PageInfo<LoveBean> page = ResponseParser.parseLoveList(body);
			if (page != null) {
				sendMessage(MessageCodes.WISH_PAGE_LOADED, page);
			} else {
				sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) {
			sendErrorMessage("服务器错误[code=-33]");
		}
		return null;
	}

}
