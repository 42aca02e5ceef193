/*
 * Listener for the service call dialog. Confirming dials the fixed service number through
 * ActivityStack.callPhone; cancelling does nothing.
 */
package com.telleza.android.ui;

import com.telleza.android.util.ActivityStack;
import com.telleza.android.view.DialogWarring;

class HomeCallDialogListener implements DialogWarring.RemoveListener{

	final HomeDragActivity activity;HomeCallDialogListener(HomeDragActivity activity){
		this.activity = activity;
	}
	@Override
	public void onConfirm() {
		ActivityStack.callPhone(activity, "4000000000");
	}
	@Override
	public void onCancel() {
		
	}
}
