package com.telleza.android.ui;

import com.telleza.android.util.ImageLoaderHelper;

class ShowPageDialogTask implements Runnable {

	final OpenWebViewClient webClient;
	
	ShowPageDialogTask(OpenWebViewClient webClient) {
		this.webClient = webClient;
	}
	
	@Override
	public void run() {
		webClient.activity.mHandler.sendEmptyMessage(1044485);
		try {
			if (webClient.activity.certificateDialog != null) {
				webClient.activity.certificateDialog.show();
				String key = ImageLoaderHelper.fileNameGenerator
						.generate(webClient.activity.url);
				webClient.activity.mPf.putBoolean(key, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
