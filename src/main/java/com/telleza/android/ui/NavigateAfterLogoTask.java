package com.telleza.android.ui;

import com.telleza.android.AppConfig;
import app.storage.PreferenceStore;

/**
 * Picks the first screen after the logo: the intro video until the seen flag is stored, otherwise
 * the home screen.
 */
class NavigateAfterLogoTask implements Runnable {

	final LogoActivity activity;
	
	NavigateAfterLogoTask(LogoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {

		if (!PreferenceStore.getInstance().getBoolean(
				AppConfig.videoSeenKey)) {
			activity.startActivityWithAnim(AppVideoActivity.class);
		} else {
			activity.startActivityWithAnim(HomeDragActivity.class);
		}
		// Finishing the logo activity drops it from the back stack, so Back from the next screen
		// does not return to it.
		activity.finish();
	}

}
