package com.telleza.android.ui;

import org.zw.android.framework.util.Util;

/**
 * Opens the virtual keypad on the journey activity's mActivity when run.
 */
class ShowKeyPadRunnable2 implements Runnable {

    final CreateJourneyIIActivity activity;

    ShowKeyPadRunnable2(CreateJourneyIIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Util.showVirtualKeyPad(activity.mActivity);
    }

}
