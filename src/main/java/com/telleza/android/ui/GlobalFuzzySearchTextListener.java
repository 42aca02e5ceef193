/*
 * Search-bar listener that forwards each keyword to the activity's list.
 */
package com.telleza.android.ui;

import com.telleza.android.actionbar.ActionBarWithSearch;

/**
 * 搜索栏：按关键字查找；清空时保留当前结果。
 */
class GlobalFuzzySearchTextListener implements ActionBarWithSearch.SearchListener {

	final GlobalFuzzySearchListActivity activity;

	GlobalFuzzySearchTextListener(GlobalFuzzySearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearch(String keyword) {
		// The keyword is kept on the activity before searching so later code can read it.
		activity.keyword = keyword;
		activity.listView.search(keyword);
	}

	@Override
	public void onClear() {
	}
}
