/*
 * Hands the body, bean and index to ResponseParser.appendSplendidReview, and on success either
 * runs a caller-supplied action or posts SHARE_COMMENTED.
 */
package api;

import api.ApiClient.ResponseHandler;

import com.telleza.android.ProgressHandler;
import com.telleza.android.bean.SplendidBean;

class SplendidActionHandler extends ResponseHandler {

	private final SplendidBean splendid;
	private final int index;
	private final Runnable successAction;
	private final ProgressHandler handler;
	
	SplendidActionHandler(SplendidBean splendid, int index, 
			Runnable successAction,
			ProgressHandler handler) {
		this.splendid = splendid;
		this.index = index;
		this.successAction = successAction;
		this.handler = handler;
	}
	
	@Override
	public Object wrapper(String body) {
		try {
			if (ResponseParser.appendSplendidReview(splendid, index, body)) {
				// A non-null successAction is posted to handler in place of the message, so
				// handler must be non-null then; a null handler throws, and the catch reports a
				// server error.
				if (successAction != null) {
					handler.post(successAction);
				} else {
					sendMessage(MessageCodes.SHARE_COMMENTED);
				}
			} else {
				sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) {
			sendErrorMessage("服务器错误[code=-38]");
		}
		return null;
	}

}
