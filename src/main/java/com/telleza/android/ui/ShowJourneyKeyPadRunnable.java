/*
 * Brings up the on-screen keyboard for the journey creation screen when run, via
 * Util.showVirtualKeyPad on its mActivity.
 */
package com.telleza.android.ui;

import org.zw.android.framework.util.Util;

class ShowJourneyKeyPadRunnable implements Runnable {

    final CreateJourneyIIActivity activity;

    ShowJourneyKeyPadRunnable(CreateJourneyIIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Util.showVirtualKeyPad(activity.mActivity);
    }

}
