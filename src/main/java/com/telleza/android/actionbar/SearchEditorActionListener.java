/*
 * Handles the keyboard's search action: it trims the input, shows a prompt if nothing is left, and
 * otherwise hides the keyboard and passes the keyword on.
 */
package com.telleza.android.actionbar;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import org.zw.android.framework.util.StringUtils;
import org.zw.android.framework.util.Util;

/**
 * 
 * 搜索
 * 
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final ActionBarWithSearch search;

	SearchEditorActionListener(ActionBarWithSearch search) {
		this.search = search;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// All other IME actions are ignored.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String keyword = search.searchInput.getEditableText().toString()
					.trim();
			// Input made only of whitespace trims to empty and also shows the prompt.
			if (StringUtils.isEmpty(keyword)) {
				Toast.makeText(search.context, "请输入关键字", Toast.LENGTH_SHORT)
						.show();
			} else {
				Util.hideVirtualKeyPad(search.context, search.searchInput);
				if (search.searchListener != null) {
					search.searchListener.onSearch(keyword);
				}
			}
		}
		// Returning false does not consume the action, so the framework's default handling still
		// runs.
		return false;
	}
}
