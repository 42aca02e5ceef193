/*
 * Posted by HelpWebViewClient after a page finishes; it sends MSG_TASK_END to the help activity's
 * handler to end the loading task.
 */
package com.telleza.android.ui;

import org.zw.android.framework.async.AsyncTaskHandler;

class HelpPageLoadedRunnable implements Runnable{
	final HelpWebViewClient client;HelpPageLoadedRunnable(HelpWebViewClient client){this.client = client;}
	@Override
	public void run() {
		client.activity.mHandler.sendEmptyMessage(AsyncTaskHandler.MSG_TASK_END);
	}
}
