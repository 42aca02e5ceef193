/*
 * Click listener that empties InputActivity's text field.
 */
package com.telleza.android.ui;

import android.view.View;

class InputClearClickListener implements View.OnClickListener{

	final InputActivity activity;InputClearClickListener(InputActivity activity){this.activity = activity;}
	@Override
	public void onClick(View v) {
		activity.inputTxt.setText("");
	}
}
