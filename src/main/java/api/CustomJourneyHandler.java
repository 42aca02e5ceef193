/*
 * Parses a custom journey for the package given at construction and posts it as
 * CUSTOM_JOURNEY_LOADED, or posts the server message when parsing yields null.
 */
package api;

import com.telleza.android.bean.CustomJourney;
import com.telleza.android.bean.CustomPackageBean;

class CustomJourneyHandler extends ApiClient.ResponseHandler {
    private final CustomPackageBean customPackage;

    CustomJourneyHandler(CustomPackageBean customPackage) {
        this.customPackage = customPackage;
    }

    @Override
    public Object wrapper(String response) {
        try {
            // A null package or product throws here and ends in the -62 error branch.
            CustomJourney journey = ResponseParser.parseCustomJourney(response, customPackage.getProduct().getPid());
            if (journey != null)
                sendMessage(MessageCodes.CUSTOM_JOURNEY_LOADED, journey);
            else
                sendErrorMessage(ResponseParser.getMessage(response));
        } catch (Exception e) {
            sendErrorMessage("服务器错误" + "[code=-62]");
        }
        return null;
    }
}
