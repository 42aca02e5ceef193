package com.telleza.android.ui.longtrip;

class WebLoadDelayTask implements Runnable {
	final DetailWebViewClient client;

	WebLoadDelayTask(DetailWebViewClient client) {
		this.client = client;
	}

	/**
	 * Sends an empty message with a fixed code to the web handler.
	 */
	public void run() {
		this.client.activity.webHandler
				.sendEmptyMessage(1044485);
	}
}
