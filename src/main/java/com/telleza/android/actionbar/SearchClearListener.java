/*
 * Delete-button handler that empties the search input and then notifies the search listener's
 * onClear, if one is set.
 */
package com.telleza.android.actionbar;

import android.view.View;

/**
 * 
 * 删除
 * 
 */
class SearchClearListener implements View.OnClickListener {
	final ActionBarWithSearch search;

	SearchClearListener(ActionBarWithSearch actionBarWithSearch) {
		this.search = actionBarWithSearch;
	}

	@Override
	public void onClick(View v) {
		// 清除输入框内容
		search.searchInput.setText("");
		if (search.searchListener != null) {
			search.searchListener.onClear();
		}
	}
}
