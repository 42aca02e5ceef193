/*
 * Runnable that opens the soft keyboard for the feedback screen when run.
 */
package com.telleza.android.ui;

import org.zw.android.framework.util.Util;

class ShowKeyPadRunnable  implements Runnable{
	final FeedbackActivity activity;ShowKeyPadRunnable(FeedbackActivity activity){this.activity = activity;}
	@Override
	public void run() {
		Util.showVirtualKeyPad(activity.mActivity);
	}
}
