package com.telleza.android.ui;

import org.zw.android.framework.async.AsyncTaskHandler;

/**
 * Ends the registration agreement page's progress state by sending MSG_TASK_END to its activity's
 * handler.
 */
class ProtocolLoadedRunnable implements Runnable {

	final RegisterProtocolWebViewClient webClient;
	
	ProtocolLoadedRunnable(RegisterProtocolWebViewClient webClient) {
		this.webClient = webClient;
	}
	
	@Override
	public void run() {
		webClient.activity.mHandler.sendEmptyMessage(AsyncTaskHandler.MSG_TASK_END);

	}

}
