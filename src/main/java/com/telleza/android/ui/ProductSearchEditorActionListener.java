/*
 * Editor listener that treats the keyboard's search key as a tap on the search button.
 */
package com.telleza.android.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 键盘上的搜索键与搜索按钮相同。
 */
class ProductSearchEditorActionListener implements TextView.OnEditorActionListener {

	final ClassifyProductSearchActivity activity;

	ProductSearchEditorActionListener(ClassifyProductSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// Clicking the button sends the keyboard search through the same handler as a tap.
			activity.bntSearch.performClick();
		}
		// Returning false in every case leaves the action unconsumed, so the editor's default
		// handling still runs.
		return false;
	}
}
