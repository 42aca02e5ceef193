package com.telleza.android.ui;

class ProtocolLoadedRunnable implements Runnable {

	final RegisterProtocolWebViewClient webClient;
	
	ProtocolLoadedRunnable(RegisterProtocolWebViewClient webClient) {
		this.webClient = webClient;
	}
	
	@Override
	public void run() {
		webClient.activity.mHandler.sendEmptyMessage(1044485);

	}

}
