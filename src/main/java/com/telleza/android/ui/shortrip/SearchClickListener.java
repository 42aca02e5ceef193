/*
 * Forwards search-bar events of AttractionListActivity to its list view: a keyword goes to
 * onSearch, and clearing the box calls onResetView.
 */
package com.telleza.android.ui.shortrip;

import com.telleza.android.actionbar.ActionBarWithSearch;

/**
 * 亮点列表的搜索栏：搜索关键字，清空时回到全部。
 */
class SearchClickListener implements ActionBarWithSearch.SearchListener {

	final AttractionListActivity activity;

	SearchClickListener(AttractionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearch(String keyword) {
		activity.mListView.onSearch(keyword);
	}

	@Override
	public void onClear() {
		activity.mListView.onResetView();
	}
}
