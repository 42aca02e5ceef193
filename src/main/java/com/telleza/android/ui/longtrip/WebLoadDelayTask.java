/*
 * Delayed runnable from DetailWebViewClient that sends MSG_TASK_END to the web handler once a page
 * has finished loading.
 */
package com.telleza.android.ui.longtrip;

import org.zw.android.framework.async.AsyncTaskHandler;

class WebLoadDelayTask implements Runnable {
	final DetailWebViewClient client;

	WebLoadDelayTask(DetailWebViewClient client) {
		this.client = client;
	}

	public void run() {
		this.client.activity.webHandler
				.sendEmptyMessage(AsyncTaskHandler.MSG_TASK_END);
	}
}
