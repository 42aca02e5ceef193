/*
 * Click handler on the order detail screen that dials a fixed service number through
 * ActivityStack.callPhone, using the activity's mActivity as the context.
 */
package com.telleza.android.ui;

import android.view.View;

import com.telleza.android.util.ActivityStack;

class CallServiceClickListener implements View.OnClickListener {

    final UserOrderDetailActivity activity;

    CallServiceClickListener(final UserOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityStack.callPhone(activity.mActivity, "4000000000");
    }

}
