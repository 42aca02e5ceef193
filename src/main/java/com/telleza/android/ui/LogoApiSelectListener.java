package com.telleza.android.ui;

import com.telleza.android.view.DialogApiSelector;

/**
 * Carries on from the logo screen once the API choice is confirmed in the dialog.
 */
class LogoApiSelectListener implements DialogApiSelector.OnApiSelector {

	final LogoActivity activity;
	
	LogoApiSelectListener(LogoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		activity.navigateNext();
	}

}
