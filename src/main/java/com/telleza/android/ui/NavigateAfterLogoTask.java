package com.telleza.android.ui;

import com.telleza.android.AppConfig;

class NavigateAfterLogoTask implements Runnable {

	final LogoActivity activity;
	
	NavigateAfterLogoTask(LogoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {

		if (!DataStore.PreferenceStore.getInstance().getBoolean(
				AppConfig.appVersion)) {
			activity.startActivityWithAnim(AppVideoActivity.class);
		} else {
			activity.startActivityWithAnim(HomeDragActivity.class);
		}
		activity.finish();
	}

}
