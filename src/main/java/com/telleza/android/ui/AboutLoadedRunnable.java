package com.telleza.android.ui;

class AboutLoadedRunnable implements Runnable{
	final AboutWebViewClient client;
	AboutLoadedRunnable(AboutWebViewClient client){
		this.client = client;
	}
	@Override
	public void run() {
		client.activity.mHandler.sendEmptyMessage(1044485);
	}
}
