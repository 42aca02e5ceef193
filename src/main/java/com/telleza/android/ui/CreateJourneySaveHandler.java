/*
 * Handles save completion for the journey creation screen; only the JOURNEY_SAVED code triggers
 * any action, and other codes have no effect.
 */
package com.telleza.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.telleza.android.ProgressHandler;

import api.MessageCodes;

class CreateJourneySaveHandler extends ProgressHandler {

    final CreateJourneyIIActivity activity;

    CreateJourneySaveHandler(CreateJourneyIIActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void notify(Message msg) {
        // journey saved
        if (msg.what == MessageCodes.JOURNEY_SAVED) {
            activity.showHint("行程保存成功");
            // The journey goes back under "_obj" only when the caller expects a result, while the
            // refresh broadcast and the animated close run in both cases.
            if (activity.hasResult) {
                Intent intent = new Intent();
                intent.putExtra("_obj", activity.journey);
                activity.setResult(Activity.RESULT_OK, intent);
            }
            activity.sendBroadcast(new Intent("action.refresh.my.journey"));
            // Runs last, so the result set above is already in place when the screen closes.
            activity.finishWithAnim();
        }
    }
}
