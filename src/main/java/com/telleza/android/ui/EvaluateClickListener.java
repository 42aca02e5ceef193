/*
 * Opens the review screen for the order shown on the detail screen. It passes mOrder as the
 * "_order" intent extra and starts the screen with the activity's transition animation.
 */
package com.telleza.android.ui;

import android.content.Intent;
import android.view.View;

class EvaluateClickListener implements View.OnClickListener {

    final UserOrderDetailActivity activity;

    EvaluateClickListener(final UserOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent();
        intent.putExtra("_order", activity.mOrder);
        intent.setClass(activity.mActivity, UserOrderEvaluateActivity.class);
        activity.mActivity.startActivityWithAnim(intent);
    }

}
