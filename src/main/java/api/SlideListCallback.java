/*
 * Parses the slide list and sends it with SLIDER_LOADED, then stores the whole raw reply under the
 * key slider through DataRepository.
 */
package api;

import com.telleza.android.bean.JsonData;
import com.telleza.android.bean.SlideBean;

import java.util.List;

import app.storage.DataRepository;

class SlideListCallback extends ApiClient.ResponseCallback {

	@Override
	public Object wrapper(String response) {
		// Exceptions here are reported as an error message.
		try {
			List<SlideBean> list = ResponseParser.parseSlides(response);
			if (list != null) {
				sendMessage(MessageCodes.SLIDER_LOADED, list);
				// The stored text is the unparsed reply rather than the list, so reading it back
				// means parsing it again.
				JsonData jd = new JsonData();
				jd.setDatakey("slider");
				jd.setDatastr(response);
				DataRepository.getInstance().saveJsonData(jd);
			} else {
				sendErrorMessage(ResponseParser.getMessage(response));
			}
		} catch (Exception e) {
			sendErrorMessage("服务器错误[code=-10]");
		}
		return null;
	}
}
