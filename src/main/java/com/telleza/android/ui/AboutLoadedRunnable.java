/*
 * Posted by AboutWebViewClient after a page finishes; it tells the About activity's handler that
 * the loading task has ended.
 */
package com.telleza.android.ui;

import org.zw.android.framework.async.AsyncTaskHandler;

class AboutLoadedRunnable implements Runnable{
	final AboutWebViewClient client;
	AboutLoadedRunnable(AboutWebViewClient client){
		this.client = client;
	}
	@Override
	public void run() {
		client.activity.mHandler.sendEmptyMessage(AsyncTaskHandler.MSG_TASK_END);
	}
}
