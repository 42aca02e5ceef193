/*
 * Handles order detail replies. A cancelled order or an accepted refund sets RESULT_OK, shows a
 * toast and closes the screen. ORDER_DETAIL_LOADED has the activity fill in the order info.
 */
package com.telleza.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;

import api.MessageCodes;

class UserOrderDetailHandler extends ProgressHandler {

    final UserOrderDetailActivity activity;

    UserOrderDetailHandler(final UserOrderDetailActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void notify(Message msg) {
        if (msg.what == MessageCodes.ORDER_CANCELLED) {
            // The result is set before finishing so the screen that started this one for a result
            // receives RESULT_OK rather than the default.
            activity.setResult(Activity.RESULT_OK);
            showToast("订单已经取消");
            activity.finishWithAnim();
        } else if (msg.what == MessageCodes.REFUND_APPLIED) {
            activity.setResult(Activity.RESULT_OK);
            showToast("申请退款成功,请等待客户处理");
            activity.finishWithAnim();
        } else if (msg.what == MessageCodes.ORDER_DETAIL_LOADED) {
            activity.loadOrderInfo();
        }
    }

}
