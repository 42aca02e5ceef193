package com.telleza.android.ui;

class PageLoadedRunnable implements Runnable {

	final PayYeepayWebViewClient webClient;
	
	PageLoadedRunnable(PayYeepayWebViewClient webClient) {
		this.webClient = webClient;
	}
	
	@Override
	public void run() {
		webClient.activity.mHandler.sendEmptyMessage(1044485);

	}

}
