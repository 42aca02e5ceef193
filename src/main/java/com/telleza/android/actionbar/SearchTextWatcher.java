/*
 * Watches the search field of ActionBarWithSearch and, after each edit, shows or hides that bar's
 * delete button.
 */
package com.telleza.android.actionbar;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import org.zw.android.framework.util.StringUtils;

/**
 * 输入变化: the delete button shows only while the search input holds text.
 */
class SearchTextWatcher implements TextWatcher {
	final ActionBarWithSearch search;

	SearchTextWatcher(ActionBarWithSearch search) {
		this.search = search;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// INVISIBLE rather than GONE keeps the button's space, so the input does not shift as text
		// appears or is cleared.
		search.deleteButton.setVisibility(StringUtils.isEmpty(s.toString()) ? View.INVISIBLE
				: View.VISIBLE);
	}
}
