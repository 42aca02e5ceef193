/*
 * Parses a journey's shared images into a list and posts it as JOURNEY_IMAGES_LOADED. A null list
 * posts the server message, and an exception posts the -41 server error.
 */
package api;

import com.telleza.android.bean.ImageBean;

import java.util.List;

class ImageListHandler extends ApiClient.ResponseHandler {

    @Override
    public Object wrapper(String response) {
        try {
            List<ImageBean> list = ResponseParser.parseShareImages(response);
            if (list != null)
                sendMessage(MessageCodes.JOURNEY_IMAGES_LOADED, list);
            else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-41]");
        }
        return null;
    }

}
