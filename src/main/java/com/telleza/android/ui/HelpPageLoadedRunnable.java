package com.telleza.android.ui;

class HelpPageLoadedRunnable implements Runnable{
	final HelpWebViewClient client;HelpPageLoadedRunnable(HelpWebViewClient client){this.client = client;}
	@Override
	public void run() {
		client.activity.mHandler.sendEmptyMessage(1044485);
	}
}
