package com.telleza.android.ui;

import com.telleza.android.util.ImageLoaderHelper;

import org.zw.android.framework.async.AsyncTaskHandler;

/**
 * Runs after an OpenWebActivity page finishes: it ends the progress state and, if a certificate
 * dialog exists, shows it and records it.
 */
class ShowPageDialogTask implements Runnable {

	final OpenWebViewClient webClient;
	
	ShowPageDialogTask(OpenWebViewClient webClient) {
		this.webClient = webClient;
	}
	
	@Override
	public void run() {
		// The progress state ends even when there is no dialog.
		webClient.activity.mHandler.sendEmptyMessage(AsyncTaskHandler.MSG_TASK_END);
		try {
			if (webClient.activity.certificateDialog != null) {
				webClient.activity.certificateDialog.show();
				// The preference key comes from the image loader's file-name generator applied to
				// the page URL, so each URL gets its own stored flag.
				String key = ImageLoaderHelper.fileNameGenerator
						.generate(webClient.activity.url);
				webClient.activity.mPf.putBoolean(key, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
