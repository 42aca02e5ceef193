/*
 * Click listener that forwards any click to HelpActivity.goBack.
 */
package com.telleza.android.ui;

import android.view.View;

class HelpBackClickListener implements View.OnClickListener{
	final HelpActivity activity;HelpBackClickListener(HelpActivity activity){this.activity = activity;}
	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
