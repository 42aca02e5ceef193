package com.telleza.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.telleza.android.ProgressHandler;

import api.MessageCodes;

/**
 * Handles the messages from payment setup and order cancellation on the confirmation screen.
 */
class PayOrderHandler extends ProgressHandler {

	final PayOrderConfirmActivity activity;
	
	PayOrderHandler(PayOrderConfirmActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	protected void notify(Message msg) {
		// A Yeepay URL opens PayYeepayActivity under the extra "_playment_url" with request code
		// 11. An Alipay order string goes to activity.alipay. A cancellation broadcasts the
		// order-list refresh action, shows a hint and closes the screen.
		if (msg.what == MessageCodes.YEEPAY_PARAMS_LOADED) {
			String url = msg.obj.toString();
			Intent intent = new Intent();
			intent.putExtra("_playment_url", url);
			intent.setClass(activity.mActivity, PayYeepayActivity.class);
			activity.startActivityWithAnim(intent,
					11);
		} else if (msg.what == MessageCodes.ALIPAY_PARAMS_LOADED) {
			String orderInfo = (String) msg.obj;
			activity.alipay(orderInfo);
		}else if(msg.what == MessageCodes.ORDER_CANCELLED){
			activity.sendBroadcast(new Intent("action.refresh.my.allorder"));
			activity.showHint("订单取消成功");
			activity.finishWithAnim();
		}
	}
}
