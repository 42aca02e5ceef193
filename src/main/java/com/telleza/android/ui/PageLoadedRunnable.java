package com.telleza.android.ui;

import org.zw.android.framework.async.AsyncTaskHandler;

/**
 * Ends the Yeepay page's progress state by sending MSG_TASK_END to the activity's handler.
 */
class PageLoadedRunnable implements Runnable {

	final PayYeepayWebViewClient webClient;
	
	PageLoadedRunnable(PayYeepayWebViewClient webClient) {
		this.webClient = webClient;
	}
	
	@Override
	public void run() {
		webClient.activity.mHandler.sendEmptyMessage(AsyncTaskHandler.MSG_TASK_END);

	}

}
