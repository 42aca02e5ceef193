/*
 * Focuses the input field, moves the cursor after any existing text and opens the soft keyboard.
 */
package com.telleza.android.ui;

import org.zw.android.framework.util.Util;

class InputFocusRunnable implements Runnable{
	final InputActivity activity;InputFocusRunnable(InputActivity activity){this.activity = activity;}
	@Override
	public void run() {
		activity.inputTxt.requestFocus();
		// Setting the selection to the text length puts the cursor at the end; for example, with 5
		// characters it sits at index 5.
		activity.inputTxt.setSelection(activity.inputTxt.getEditableText().toString().length());
		Util.showVirtualKeyPad(activity.mActivity);
	}
}
