/*
 * Builds payment parameters from the body for the given payment type and posts them under the
 * message code for that type.
 */
package api;

import api.ApiClient.ResponseHandler;

class PaymentHandler extends ResponseHandler {
	private final String paymentType;

	PaymentHandler(String paymentType) {
		this.paymentType = paymentType;
	}

	@Override
	public Object wrapper(String body) {
		try {
			String params = ResponseParser.buildPaymentParams(paymentType, body);
			if (params != null) {
				// Only these two type strings produce a message; for any other type with non-null
				// params, nothing is sent.
				if (paymentType.equals("Yeepay")) {
					sendMessage(MessageCodes.YEEPAY_PARAMS_LOADED, params);
				} else if (paymentType.equals("Alipay")) {
					sendMessage(MessageCodes.ALIPAY_PARAMS_LOADED, params);
				}
			} else {
				sendErrorMessage(ResponseParser.getMessage(body));
			}
		} catch (Exception ex) {
			sendErrorMessage("服务器错误[code=-32]");
		}
		return null;
	}
}
