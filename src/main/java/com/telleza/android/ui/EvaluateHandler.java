/*
 * Handles replies on the review screen: when REVIEWS_SUBMITTED arrives it shows a success hint and
 * closes the screen without setting a result, leaving other codes unhandled here.
 */
package com.telleza.android.ui;

import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;

import api.MessageCodes;

class EvaluateHandler extends ProgressHandler {

    final UserOrderEvaluateActivity activity;

    EvaluateHandler(final UserOrderEvaluateActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void notify(Message msg) {
        if (msg.what == MessageCodes.REVIEWS_SUBMITTED) {
            activity.showHint("评论成功");
            activity.finishWithAnim();
        }
    }

}
