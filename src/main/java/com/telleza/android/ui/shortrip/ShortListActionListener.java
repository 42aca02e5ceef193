/*
 * Passes search-bar events of ShortListActivity to its list view: a keyword goes to onSearch, and
 * clearing the box calls onResetView.
 */
package com.telleza.android.ui.shortrip;

import com.telleza.android.actionbar.ActionBarWithSearch;

/**
 * 小时游列表的搜索栏：搜索关键字，清空时回到全部。
 */
class ShortListActionListener implements ActionBarWithSearch.SearchListener {

	final ShortListActivity activity;

	ShortListActionListener(ShortListActivity activity) {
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
