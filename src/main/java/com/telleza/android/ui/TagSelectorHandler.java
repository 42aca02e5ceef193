/*
 * Handles the tag screen's API replies: once USER_TAGS_SAVED arrives it sets RESULT_OK for the
 * calling screen and closes this one with its animation, leaving other codes unhandled.
 */
package com.telleza.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.telleza.android.ProgressHandler;

import api.MessageCodes;

class TagSelectorHandler extends ProgressHandler {

    final UserTagSelectorActivity activity;

    TagSelectorHandler(final UserTagSelectorActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void notify(Message msg) {
        if (msg.what == MessageCodes.USER_TAGS_SAVED) {
            activity.setResult(Activity.RESULT_OK);
            activity.finishWithAnim();
        }
    }

}
