/*
 * Reacts to replies posted to the bind-email screen's handler: on EMAIL_BOUND it shows a success
 * hint, sets RESULT_OK for the calling screen and closes this one with its animation, and it
 * ignores other codes.
 */
package com.telleza.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;

import api.MessageCodes;

class BindEmailHandler extends ProgressHandler {

    final BindEmailActivity activity;

    BindEmailHandler(final BindEmailActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void notify(Message msg) {
        if (msg.what == MessageCodes.EMAIL_BOUND) {
            activity.showHint("绑定成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finishWithAnim();
        }
    }

}
